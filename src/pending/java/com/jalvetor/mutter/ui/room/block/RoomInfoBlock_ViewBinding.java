/*
 * Binds RoomInfoBlock's view fields for ButterKnife: the constructor looks up each bound id in the
 * source view and assigns the typed view to the block's package-visible field, and unbind sets all
 * of them back to null.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;

public class RoomInfoBlock_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private RoomInfoBlock target;

  @UiThread
  public RoomInfoBlock_ViewBinding(RoomInfoBlock target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // its view has another type, so the layout must contain every bound id.
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name_id, "field 'mTvRoomName'", MarqueeTextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close_id, "field 'mIvClose'", ImageView.class);
    target.mIvGotoRank = Utils.findRequiredViewAsType(source, R.id.iv_right_go_to_rank_id, "field 'mIvGotoRank'", ImageView.class);
    target.mFlRank = Utils.findRequiredViewAsType(source, R.id.fl_user_rank_id_id, "field 'mFlRank'", FrameLayout.class);
    target.mTvNoRankData = Utils.findRequiredViewAsType(source, R.id.tv_no_user_rank_data_id, "field 'mTvNoRankData'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more_id, "field 'mIvMore'", ImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_top_follow_id, "field 'mTvFollow'", TextView.class);
    target.mRlRank = Utils.findRequiredViewAsType(source, R.id.rl_user_info_rank_id, "field 'mRlRank'", RelativeLayout.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_room_lock_id_id, "field 'mIvLock'", ImageView.class);
    target.mRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mRoomId'", TextView.class);
    target.mRoomHot = Utils.findRequiredViewAsType(source, R.id.tv_room_hot_id, "field 'mRoomHot'", TextView.class);
    target.ivRoomHot = Utils.findRequiredViewAsType(source, R.id.iv_room_hot_id, "field 'ivRoomHot'", ImageView.class);
    target.followUser = Utils.findRequiredViewAsType(source, R.id.followUser, "field 'followUser'", TextView.class);
    target.mTvOnlines = Utils.findRequiredViewAsType(source, R.id.mTvOnlines, "field 'mTvOnlines'", TextView.class);
    target.mLlOnline = Utils.findRequiredViewAsType(source, R.id.mLlOnline, "field 'mLlOnline'", LinearLayout.class);
    target.mLlRoomName = Utils.findRequiredViewAsType(source, R.id.ll_room_name, "field 'mLlRoomName'", LinearLayout.class);
    target.mLlRoomId = Utils.findRequiredViewAsType(source, R.id.ll_room_fire_id, "field 'mLlRoomId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoBlock target = this.target;
    // A second unbind fails here, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the block's view fields are null, so its code must not touch them once unbinding
    // has happened.
    target.mTvRoomName = null;
    target.mIvClose = null;
    target.mIvGotoRank = null;
    target.mFlRank = null;
    target.mTvNoRankData = null;
    target.mIvMore = null;
    target.mTvFollow = null;
    target.mRlRank = null;
    target.mIvLock = null;
    target.mRoomId = null;
    target.mRoomHot = null;
    target.ivRoomHot = null;
    target.followUser = null;
    target.mTvOnlines = null;
    target.mLlOnline = null;
    target.mLlRoomName = null;
    target.mLlRoomId = null;
  }
}
