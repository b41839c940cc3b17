/*
 * Shows upstream and downstream network quality in a room as two colored dots. initViews registers
 * the block on the event bus, and each RoomNetStateEvent, delivered on the main thread, recolors
 * both dots.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manage.event.RoomNetStateEvent
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomNetStateBlock : BaseSlice<RoomActivity>() {
    override fun getLayoutRes(): Int = R.layout.block_room_net_state

    override fun initViews() {
        register()
    }

    /**
     * Quality 0 to 4 picks green, yellow, orange, red or gray and makes the dot visible. Any other
     * value, such as -1 or 5, hides the dot, and a later valid value shows it again.
     */
    private fun setNetQualityIcon(view: View, quality: Int) {
        var visibility = View.VISIBLE
        when (quality) {
            0 -> view.setBackgroundResource(R.drawable.oval_green)
            1 -> view.setBackgroundResource(R.drawable.oval_yellow)
            2 -> view.setBackgroundResource(R.drawable.oval_orange)
            3 -> view.setBackgroundResource(R.drawable.oval_red)
            4 -> view.setBackgroundResource(R.drawable.oval_gray)
            else -> visibility = View.GONE
        }
        view.visibility = visibility
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomNetStateEvent) {
        setNetQualityIcon(rootView.findViewById<View>(com.jalvetor.mutter.R.id.vRoomNetStateUp), event.upstreamQuality.value())
        setNetQualityIcon(rootView.findViewById<View>(com.jalvetor.mutter.R.id.vRoomNetStateDown), event.downstreamQuality.value())
    }
}
