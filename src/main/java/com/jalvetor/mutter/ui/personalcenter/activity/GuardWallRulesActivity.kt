/*
 * Shows the rules for the guard activity and is opened through the ARouter path on the class. It
 * draws under the system bars, with dark status bar text, and fills its layout from
 * activity_guard_wal_rules.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import ai.zile.app.base.ui.BaseNoModelActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ActivityGuardWalRulesBinding

/**
 * 守护尊享活动 规则
 */
@Route(path = "/home/personalcenter/activity/guardwallrules")
class GuardWallRulesActivity : BaseNoModelActivity<ActivityGuardWalRulesBinding>() {

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guard_wal_rules
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        // Gives the layout a reference to this activity and a lifecycle owner, so its binding
        // expressions can call the activity and follow LiveData.
        bindingView.setActivity(this)
        bindingView.lifecycleOwner = this
    }

}
