/*
 * Shows a fishing-game entry in the room and opens its web page when tapped. The block starts
 * hidden and becomes visible only once the app config is loaded and its battleFishTab value is not
 * 1.
 */
package com.jalvetor.mutter.ui.room.block

import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetor.coolcp.R as CoolcpR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.utils.ViewClickUtils

class RoomFishingBlock : BaseSlice<RoomActivity>() {
    override fun initViews() {
        hide()
        AppConfigManager.instance.config?.let {
            if (it.battleFishTab==1){
                hide()
            }else{
                show()
            }
        }

        // Taps go through ViewClickUtils.throttleClick and open the page at the resolved
        // "h5_game_fishing" host URL with "?_tool=1" appended.
        ViewClickUtils.throttleClick(rootView.findViewById<ConstraintLayout>(R.id.CL01Fishing)){
            WebLuckDrawActivity.startWithScreen(activity,
                UrlUtils.getHostUrl("h5_game_fishing")+"?_tool=1",1,true)
        }
    }

    override fun getLayoutRes(): Int = CoolcpR.layout.block_room_fishing
}
