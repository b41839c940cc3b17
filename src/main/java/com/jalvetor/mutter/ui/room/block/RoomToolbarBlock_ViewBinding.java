/*
 * Connects a RoomToolbarBlock to the views of its toolbar layout and later disconnects them. The
 * constructor looks up each required view id under the given source view and stores the result in
 * the block's fields. unbind clears those fields and the stored target. The two calls pair up:
 * construct once after the layout exists, then unbind once, because a second unbind throws.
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

public class RoomToolbarBlock_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value here marks the bindings as already cleared.
     */
    private RoomToolbarBlock target;

    /**
     * Must run on the UI thread. ButterKnife's required-view helpers throw an exception naming the
     * field when an id is missing under source, or when a typed lookup finds a view of another
     * class. A layout mismatch therefore fails here rather than as a later null.
     */
    @UiThread
    public RoomToolbarBlock_ViewBinding(RoomToolbarBlock target, View source) {
        this.target = target;

        target.mIvFunc = Utils.findRequiredViewAsType(source, R.id.iv_more_func_id, "field 'mIvFunc'", ImageView.class);
        // This field is looked up as an ImageView, so the layout's view with this id must be an
        // ImageView.
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_user_msg_id, "field 'mTvMessage'", ImageView.class);
        target.mTvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_user_msg_id2, "field 'mTvMessage2'", TextView.class);
        target.mIvEmoj = Utils.findRequiredViewAsType(source, R.id.iv_emotion_id, "field 'mIvEmoj'", ImageView.class);
        target.mIvMuteBtn = Utils.findRequiredViewAsType(source, R.id.id_iv_mute_id, "field 'mIvMuteBtn'", ImageView.class);
        target.mIvPriMessage = Utils.findRequiredViewAsType(source, R.id.iv_my_user_msg_id, "field 'mIvPriMessage'", ImageView.class);
        target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_item_gift_id, "field 'mIvGift'", LottieAnimationView.class);
        target.mIvRoomSetting = Utils.findRequiredViewAsType(source, R.id.iv_room_setting, "field 'mIvRoomSetting'", ImageView.class);
        target.mTreasureBox = Utils.findRequiredViewAsType(source, R.id.iv_treasure_box, "field 'mTreasureBox'", LottieAnimationView.class);
        target.mTvUnReadMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_un_news_num_id, "field 'mTvUnReadMessageNum'", TextView.class);
        target.toolbarRoot = Utils.findRequiredViewAsType(source, R.id.id_slice_room_toolbar, "field 'toolbarRoot'", ConstraintLayout.class);
        target.treasureBoxUpdateAnim = Utils.findRequiredViewAsType(source, R.id.treasureBoxUpdateAnim, "field 'treasureBoxUpdateAnim'", LottieAnimationView.class);
        target.laSendHot = Utils.findRequiredViewAsType(source, R.id.la_send_hot, "field 'laSendHot'", LottieAnimationView.class);
        target.ivGrabGift = Utils.findRequiredViewAsType(source, R.id.iv_item_ktv_grab_gift, "field 'ivGrabGift'", ImageView.class);
        // These last three are looked up untyped as plain View, so any view class in the layout
        // satisfies them.
        target.viewGiftRedDot = Utils.findRequiredView(source, R.id.viewGiftRedDot, "field 'viewGiftRedDot'");
        target.viewFuncRedDot = Utils.findRequiredView(source, R.id.viewFuncRedDot, "field 'viewFuncRedDot'");
        target.ivImmortal = Utils.findRequiredView(source, R.id.ivImmortal, "field 'ivImmortal'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomToolbarBlock target = this.target;
        // After the first call the target is null, so a repeated unbind lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the block no longer holds references to the layout's
        // views.
        target.mIvFunc = null;
        target.mTvMessage = null;
        target.mTvMessage2 = null;
        target.mIvEmoj = null;
        target.mIvMuteBtn = null;
        target.mIvPriMessage = null;
        target.mIvGift = null;
        target.mIvRoomSetting = null;
        target.mTreasureBox = null;
        target.mTvUnReadMessageNum = null;
        target.toolbarRoot = null;
        target.treasureBoxUpdateAnim = null;
        target.laSendHot = null;
        target.ivGrabGift = null;
        target.viewGiftRedDot = null;
        target.viewFuncRedDot = null;
        target.ivImmortal = null;
    }
}
