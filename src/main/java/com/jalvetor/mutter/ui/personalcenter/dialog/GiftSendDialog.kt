/*
 * Provides a context-free dialog whose sendGift either opens the target user's room or shows a
 * short toast, and closes itself in both cases. Only a positive targetUserId counts as a known
 * room.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.common.dialog.NoContextDialog
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils

class GiftSendDialog protected constructor() : NoContextDialog() {
    /**
     * Starts at 0, which sends sendGift down the toast branch.
     */
    private var targetUserId = 0

    // Joins the target's room when one is known, otherwise shows a hint
    fun sendGift() {
        if (targetUserId > 0) {
            // The entry source is recorded in RoomStatistics before joinRoom is called.
            RoomStatistics.setEnterFrom("助力")
            RoomNavigator.joinRoom(
                context,
                getTargetUserId(),
                0,
                ""
            )
        } else {
            ToastUtils.showShortFormatted("需要对方在房间内才能赠送喔")
        }
        dismiss()
    }

    fun getTargetUserId(): Int {
        return targetUserId
    }
}
