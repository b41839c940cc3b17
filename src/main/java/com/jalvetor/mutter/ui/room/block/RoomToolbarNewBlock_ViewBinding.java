/*
 * Butter Knife binding for the toolbar slice: the constructor looks up each view by id under the
 * source view and assigns it to the slice's field, and unbind clears every field.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;

/**
 * Holds the slice only until unbind, which clears this reference.
 */
public class RoomToolbarNewBlock_ViewBinding implements Unbinder {
  private RoomToolbarNewBlock target;

  @UiThread
  public RoomToolbarNewBlock_ViewBinding(RoomToolbarNewBlock target, View source) {
    this.target = target;

    target.mIvFunc = Utils.findRequiredViewAsType(source, R.id.iv_more_func_id, "field 'mIvFunc'", ImageView.class);
    target.mTvMessage = Utils.findRequiredView(source, R.id.tv_user_msg_id, "field 'mTvMessage'");
    target.mTvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_user_msg_id2, "field 'mTvMessage2'", TextView.class);
    target.mIvEmoj = Utils.findRequiredViewAsType(source, R.id.iv_emotion_id, "field 'mIvEmoj'", ImageView.class);
    target.mIvMuteBtn = Utils.findRequiredViewAsType(source, R.id.id_iv_mute_id, "field 'mIvMuteBtn'", ImageView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_item_gift_id, "field 'mIvGift'", LottieAnimationView.class);
    target.mTreasureBox = Utils.findRequiredViewAsType(source, R.id.iv_treasure_box, "field 'mTreasureBox'", LottieAnimationView.class);
    target.toolbarRoot = Utils.findRequiredViewAsType(source, R.id.id_slice_room_toolbar, "field 'toolbarRoot'", ConstraintLayout.class);
    target.treasureBoxUpdateAnim = Utils.findRequiredViewAsType(source, R.id.treasureBoxUpdateAnim, "field 'treasureBoxUpdateAnim'", LottieAnimationView.class);
    target.laSendHot = Utils.findRequiredViewAsType(source, R.id.la_send_hot, "field 'laSendHot'", LottieAnimationView.class);
    target.ivGrabGift = Utils.findRequiredViewAsType(source, R.id.iv_item_ktv_grab_gift, "field 'ivGrabGift'", ImageView.class);
    target.tvUpMic = Utils.findRequiredViewAsType(source, R.id.tvUpMic, "field 'tvUpMic'", TextView.class);
    target.viewFuncRedDot = Utils.findRequiredView(source, R.id.viewFuncRedDot, "field 'viewFuncRedDot'");
    target.viewGiftRedDot = Utils.findRequiredView(source, R.id.viewGiftRedDot, "field 'viewGiftRedDot'");
    target.ivImmortal = Utils.findRequiredView(source, R.id.ivImmortal, "field 'ivImmortal'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomToolbarNewBlock target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the slice's view fields are null, so code that runs later must check them before
    // use.
    target.mIvFunc = null;
    target.mTvMessage = null;
    target.mTvMessage2 = null;
    target.mIvEmoj = null;
    target.mIvMuteBtn = null;
    target.mIvGift = null;
    target.mTreasureBox = null;
    target.toolbarRoot = null;
    target.treasureBoxUpdateAnim = null;
    target.laSendHot = null;
    target.ivGrabGift = null;
    target.tvUpMic = null;
    target.viewFuncRedDot = null;
    target.viewGiftRedDot = null;
    target.ivImmortal = null;
  }
}
