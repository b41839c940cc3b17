/*
 * Fills the seven view fields of a RoomInviteBlock.InviteFriendsHolder from a row's root view and
 * nulls them again in unbind. The constructor does every lookup up front. A row layout missing any
 * listed id, or holding a view of another type under one, therefore fails as soon as the holder is
 * created rather than when the field is first used.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;

public class RoomInviteBlock$InviteFriendsHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and set to null there, which is how a second unbind call is detected
   * and rejected.
   */
  private RoomInviteBlock.InviteFriendsHolder target;

  @UiThread
  public RoomInviteBlock$InviteFriendsHolder_ViewBinding(RoomInviteBlock.InviteFriendsHolder target,
      View source) {
    this.target = target;

    // The quoted field name serves only as the error text when the id is absent or the view cannot
    // be cast to the requested type.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'mIvPic'", AvatarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address_id, "field 'mTvAddress'", TextView.class);
    target.mTvInRoomState = Utils.findRequiredViewAsType(source, R.id.tv_in_me_room_state_id, "field 'mTvInRoomState'", TextView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_user_invition_id, "field 'mTvInvite'", TextView.class);
    target.mTvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_on_line_time_id, "field 'mTvActiveTime'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex_id, "field 'mIvSex'", GenderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInviteBlock.InviteFriendsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvInRoomState = null;
    target.mTvInvite = null;
    target.mTvActiveTime = null;
    target.mIvSex = null;
  }
}
