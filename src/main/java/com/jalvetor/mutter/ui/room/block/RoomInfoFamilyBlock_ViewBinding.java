/*
 * Binds thirteen views from the family header layout to RoomInfoFamilyBlock's fields by resource
 * id, and clears them on unbind. The block's @BindView fields are not private, so they can be
 * assigned directly. After the constructor runs, the block's initViews() can use them. unbind()
 * works once and then refuses further calls.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;
import com.jalvetor.mutter.view.RoundImageView;

public class RoomInfoFamilyBlock_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which is how a second unbind is detected.
   */
  private RoomInfoFamilyBlock target;

  /**
   * Must run on the UI thread with a root view that contains all thirteen ids. A missing id or a
   * view of the wrong class makes the lookup throw, naming the quoted field.
   */
  @UiThread
  public RoomInfoFamilyBlock_ViewBinding(RoomInfoFamilyBlock target, View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name_id, "field 'mTvRoomName'", MarqueeTextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close_id, "field 'mIvClose'", ImageView.class);
    target.clRoomFamilyInfo = Utils.findRequiredViewAsType(source, R.id.cl_room_family_info, "field 'clRoomFamilyInfo'", ConstraintLayout.class);
    target.rivFamilyCover = Utils.findRequiredViewAsType(source, R.id.riv_room_family_cover, "field 'rivFamilyCover'", RoundImageView.class);
    target.tvJoinFamily = Utils.findRequiredViewAsType(source, R.id.tv_room_join_family, "field 'tvJoinFamily'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more_id, "field 'mIvMore'", ImageView.class);
    target.mRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mRoomId'", TextView.class);
    target.mTvOnlines = Utils.findRequiredViewAsType(source, R.id.mTvOnlines, "field 'mTvOnlines'", TextView.class);
    target.mLlOnline = Utils.findRequiredViewAsType(source, R.id.mLlOnline, "field 'mLlOnline'", LinearLayout.class);
    target.mLlRoomName = Utils.findRequiredViewAsType(source, R.id.ll_room_name, "field 'mLlRoomName'", LinearLayout.class);
    // The ll_room_fire_id row goes into mLlRoomId. The block handles its click and long click
    // under that id.
    target.mLlRoomId = Utils.findRequiredViewAsType(source, R.id.ll_room_fire_id, "field 'mLlRoomId'", LinearLayout.class);
    target.ivOwnerLevel = Utils.findRequiredViewAsType(source, R.id.iv_owner_level, "field 'ivOwnerLevel'", ImageView.class);
    target.ivRoomLock = Utils.findRequiredViewAsType(source, R.id.iv_room_lock_id_id, "field 'ivRoomLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoFamilyBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any repeated unbind() fails at the guard instead of
    // running again.
    this.target = null;

    target.mTvRoomName = null;
    target.mIvClose = null;
    target.clRoomFamilyInfo = null;
    target.rivFamilyCover = null;
    target.tvJoinFamily = null;
    target.mIvMore = null;
    target.mRoomId = null;
    target.mTvOnlines = null;
    target.mLlOnline = null;
    target.mLlRoomName = null;
    target.mLlRoomId = null;
    target.ivOwnerLevel = null;
    target.ivRoomLock = null;
  }
}
