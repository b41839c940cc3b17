package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;

public class RoomInfoNewBlock_ViewBinding implements Unbinder {
  private RoomInfoNewBlock target;

  @UiThread
  public RoomInfoNewBlock_ViewBinding(RoomInfoNewBlock target, View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name_id, "field 'mTvRoomName'", MarqueeTextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close_id, "field 'mIvClose'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more_id, "field 'mIvMore'", ImageView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_room_lock_id_id, "field 'mIvLock'", ImageView.class);
    target.mRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mRoomId'", TextView.class);
    target.mRoomHot = Utils.findRequiredViewAsType(source, R.id.tv_room_hot_id, "field 'mRoomHot'", TextView.class);
    target.ivRoomHot = Utils.findRequiredViewAsType(source, R.id.iv_room_hot_id, "field 'ivRoomHot'", ImageView.class);
    target.followUser = Utils.findRequiredViewAsType(source, R.id.followUser, "field 'followUser'", TextView.class);
    target.mLlRoomName = Utils.findRequiredViewAsType(source, R.id.ll_room_name, "field 'mLlRoomName'", LinearLayout.class);
    target.mLlRoomId = Utils.findRequiredViewAsType(source, R.id.ll_room_fire_id, "field 'mLlRoomId'", LinearLayout.class);
    target.ivOwnerLevel = Utils.findRequiredViewAsType(source, R.id.iv_owner_level, "field 'ivOwnerLevel'", ImageView.class);
    target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tvTabName, "field 'tvTabName'", TextView.class);
    target.tvGuestTabName = Utils.findRequiredViewAsType(source, R.id.tvGuestTabName, "field 'tvGuestTabName'", TextView.class);
    target.ivChatMsg = Utils.findRequiredViewAsType(source, R.id.ivChatMsg, "field 'ivChatMsg'", ImageView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tvMsgNum, "field 'tvMsgNum'", TextView.class);
    target.ivRoomMute = Utils.findRequiredViewAsType(source, R.id.ivRoomMute, "field 'ivRoomMute'", ImageView.class);
    target.ll_user_name_id = Utils.findRequiredViewAsType(source, R.id.ll_user_name_id, "field 'll_user_name_id'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoNewBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
    target.mIvClose = null;
    target.mIvMore = null;
    target.mIvLock = null;
    target.mRoomId = null;
    target.mRoomHot = null;
    target.ivRoomHot = null;
    target.followUser = null;
    target.mLlRoomName = null;
    target.mLlRoomId = null;
    target.ivOwnerLevel = null;
    target.tvTabName = null;
    target.tvGuestTabName = null;
    target.ivChatMsg = null;
    target.tvMsgNum = null;
    target.ivRoomMute = null;
    target.ll_user_name_id = null;
  }
}
