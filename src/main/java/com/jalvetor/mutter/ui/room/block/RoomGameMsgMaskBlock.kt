/*
 * Shows a tap-to-close mask behind the game messages when ClickGameMsgShowEvent arrives. The mask
 * hides on ClickGameMsgCloseEvent or on a tap. A tap first posts ClickGameMsgMaskEvent so other
 * parts can react, then hides the mask itself. Both handlers ignore their nullable event argument.
 */
package com.jalvetor.mutter.ui.room.block

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomGameMsgMaskBinding
import com.jalvetor.mutter.ui.room.event.ClickGameMsgCloseEvent
import com.jalvetor.mutter.ui.room.event.ClickGameMsgMaskEvent
import com.jalvetor.mutter.ui.room.event.ClickGameMsgShowEvent
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间游戏消息蒙层区块
 * 显示游戏消息时的背景蒙层
 */
class RoomGameMsgMaskBlock : BaseDbDebrisFragment<BlockRoomGameMsgMaskBinding>() {

    override fun getLayoutRes(): Int = R.layout.block_room_game_msg_mask

    override fun initViews() {
        register()

        ViewClickUtils.throttleClick(binding.rootLayout) {
            EventBus.getDefault().post(ClickGameMsgMaskEvent())
            hideWithAnimation(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clickGameMsgShowEvent: ClickGameMsgShowEvent?) {
        showWithAnimation(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clickGameMsgCloseEvent: ClickGameMsgCloseEvent?) {
        hideWithAnimation(false)
    }
}
