/*
 * Finds each of the seven row views of an InviteFriendsHolder inside the row's item view by
 * resource ID and assigns them to the holder's fields, then clears them again on unbind. The
 * constructor does every lookup at once and keeps the holder. unbind nulls the same fields and
 * drops the holder, so it may be called only once.
 */
package com.jalvetor.mutter.ui.room.activity

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.GenderView

class `RoomInviteActivity$InviteFriendsHolder_ViewBinding` @UiThread constructor(
    target: RoomInviteActivity.InviteFriendsHolder,
    source: View
) : Unbinder {
    /**
     * Holds the bound holder from construction until unbind. unbind uses null here to detect a
     * second call.
     */
    private var target: RoomInviteActivity.InviteFriendsHolder? = null

    init {
        this.target = target

        // findRequiredViewAsType fails if the ID is absent from source or the view is not of the
        // given class. The quoted string names the field in that error.
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'mIvPic'", AvatarView::class.java)
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'mTvName'", TextView::class.java)
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address_id, "field 'mTvAddress'", TextView::class.java)
        target.mTvInRoomState = Utils.findRequiredViewAsType(source, R.id.tv_in_me_room_state_id, "field 'mTvInRoomState'", TextView::class.java)
        target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_user_invition_id, "field 'mTvInvite'", TextView::class.java)
        target.mTvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_on_line_time_id, "field 'mTvActiveTime'", TextView::class.java)
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex_id, "field 'mIvSex'", GenderView::class.java)
    }

    override fun unbind() {
        val target = target ?: throw IllegalStateException("Bindings already cleared.")

        target.mIvPic = null
        target.mTvName = null
        target.mTvAddress = null
        target.mTvInRoomState = null
        target.mTvInvite = null
        target.mTvActiveTime = null
        target.mIvSex = null

        this.target = null
    }
}
