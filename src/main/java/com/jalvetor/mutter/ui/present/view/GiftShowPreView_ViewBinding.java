/*
 * Binds the views of the gift preview layout into GiftShowPreView's fields and releases them. The
 * constructor looks up each of the seventeen ids in the given source view, and unbind sets every
 * one of those fields back to null. The target is held only between those two calls.
 */
package com.jalvetor.mutter.ui.present.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.present.view.fall.EmojiRainPreLayout;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class GiftShowPreView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks a binding that has been cleared.
   */
  private GiftShowPreView target;

  /**
   * Runs on the UI thread; after it returns, every bound field of the target refers to a view
   * inside source.
   */
  @UiThread
  public GiftShowPreView_ViewBinding(GiftShowPreView target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or the view is not of the
    // requested class, ButterKnife throws an error naming the field from the quoted description,
    // so the layout and these ids must match.
    target.giftTrack1 = Utils.findRequiredViewAsType(source, R.id.fl_gift_runway_1_id, "field 'giftTrack1'", FrameLayout.class);
    target.giftTrack2 = Utils.findRequiredViewAsType(source, R.id.fl_runway_gift_2_id, "field 'giftTrack2'", FrameLayout.class);
    target.animMiddle = Utils.findRequiredViewAsType(source, R.id.svg_runway_anim_middle_id, "field 'animMiddle'", SVGAImageView.class);
    target.animHigh = Utils.findRequiredViewAsType(source, R.id.svg_me_anim_hi_id, "field 'animHigh'", SVGAImageView.class);
    // animHigh1, unlike animHigh, is bound as a FrameLayout rather than an SVGAImageView.
    target.animHigh1 = Utils.findRequiredViewAsType(source, R.id.fl_view_anim_high_id, "field 'animHigh1'", FrameLayout.class);
    target.senderPic = Utils.findRequiredViewAsType(source, R.id.iv_view_sender_img_id, "field 'senderPic'", RoundImageView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.tv_view_sender_user_name_Id, "field 'senderName'", TextView.class);
    target.receiverPic = Utils.findRequiredViewAsType(source, R.id.iv_potho_recipient_id, "field 'receiverPic'", RoundImageView.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.tv_recipient_name_id, "field 'receiverName'", TextView.class);
    target.frPallet = Utils.findRequiredViewAsType(source, R.id.fl_view_bottom_high_text_id, "field 'frPallet'", FrameLayout.class);
    target.contractDesc = Utils.findRequiredViewAsType(source, R.id.rl_view_contract_desc_id, "field 'contractDesc'", RelativeLayout.class);
    target.contractSender = Utils.findRequiredViewAsType(source, R.id.iv_view_contract_sender_pic_id, "field 'contractSender'", ImageView.class);
    target.contractSender1 = Utils.findRequiredViewAsType(source, R.id.tv_view_contract_sender_name_id, "field 'contractSender1'", TextView.class);
    target.contractReceiver = Utils.findRequiredViewAsType(source, R.id.iv_view_contract_receiver_photo_img_id, "field 'contractReceiver'", ImageView.class);
    target.contractReceiver1 = Utils.findRequiredViewAsType(source, R.id.tv_view_contract_re_name_id, "field 'contractReceiver1'", TextView.class);
    target.contractName = Utils.findRequiredViewAsType(source, R.id.tv_view_contract_name_id, "field 'contractName'", TextView.class);
    // The layout must declare EmojiRainPreLayout under this id, since the lookup checks that
    // class.
    target.emojiRainPreLayout = Utils.findRequiredViewAsType(source, R.id.emoji_view_falling_view_id, "field 'emojiRainPreLayout'", EmojiRainPreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftShowPreView target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so no later call can reach the same
    // object.
    this.target = null;

    target.giftTrack1 = null;
    target.giftTrack2 = null;
    target.animMiddle = null;
    target.animHigh = null;
    target.animHigh1 = null;
    target.senderPic = null;
    target.senderName = null;
    target.receiverPic = null;
    target.receiverName = null;
    target.frPallet = null;
    target.contractDesc = null;
    target.contractSender = null;
    target.contractSender1 = null;
    target.contractReceiver = null;
    target.contractReceiver1 = null;
    target.contractName = null;
    target.emojiRainPreLayout = null;
  }
}
