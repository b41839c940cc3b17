/*
 * Static screen opened through the ARouter path below; it inflates home_lobby_specification
 * without a view model, and initView adds no behaviour.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby.detail

import ai.zile.app.base.ui.BaseNoModelActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.HomeLobbySpecificationBinding

@Route(path = "/home/activity/lobbyspecification")
class LobbySpecificationActivity : BaseNoModelActivity<HomeLobbySpecificationBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.home_lobby_specification
    }

    override fun initView() {

    }

}
