/*
 * Shows an invite card for a room, with its title and cover, and a join button that enters that
 * room through the invite link code.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

/**
 * 房间邀请对话框
 */
class RoomInviteDialog(context: Context, roomInfo: Room) : AnimatedBaseDialog(context) {

    /**
     * Held for `show`, which reads the title, covers, room number, type and invite code from it.
     */
    private var room: Room? = roomInfo

    /**
     * Views are filled after `super.show()`, once the content view exists. Every call clears the
     * clipboard, then rebinds the views and re-registers the join listener.
     */
    override fun show() {
        super.show()
        AppUtils.clearClipboard()
        room?.run {
            findViewById<TextView>(R.id.tvRoomInviteName).text = this.roomTitle
            // The custom cover is used only when it is both switched on and non-empty; otherwise
            // the topic cover is loaded, with the door placeholder in either case.
            if (this.isUseCustomizedCover && !TextUtils.isEmpty(this.customizedCover)) {
                ImageUtils.loadImageWithPlaceholder(context,findViewById<RoundImageView>(R.id.rivRoomInviteCover), UrlUtils.resolveImageUrl(this.customizedCover),
                    R.mipmap.ic_door_default)
            }else {
                ImageUtils.loadImageWithPlaceholder(context,findViewById<RoundImageView>(R.id.rivRoomInviteCover), UrlUtils.resolveImageUrl(this.topicCover),
                    R.mipmap.ic_door_default)
            }

            // Throttled so repeated taps do not start several joins. The dialog closes first, and
            // the entry source is recorded as "分享口令" before navigating.
            ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivRoomInviteJoin)) {
                dismiss()
                RoomStatistics.setEnterFrom("分享口令")
                RoomNavigator.joinRoomWithChangeType(context, this.roomNo, this.roomType, "", "", this.inviteLinkCode, false, true, 0)
            }
        }
    }

    /**
     * All binding happens in `show`, so nothing is set up here.
     */
    override fun initViews() {

    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_room_invite_layout, container, false)
    }
}
