/*
 * Binds fifteen views of the send-message block from a root view into the block's fields: an
 * EditText, five ImageViews, two LinearLayouts, a ViewPager and six TextViews. Lookups throw when
 * an id is absent or the view has another type. unbind nulls the target and every field, and fails
 * with IllegalStateException if called again.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomSendMessageBlock_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the block; null after unbind.
     */
    private RoomSendMessageBlock target;

    /**
     * Call on the UI thread with the block's inflated root; the block's fields are usable only
     * after this returns.
     */
    @UiThread
    public RoomSendMessageBlock_ViewBinding(RoomSendMessageBlock target, View source) {
        this.target = target;
        target.mIvSendPic = Utils.findRequiredViewAsType(source, R.id.iv_debris_send_pic_id, "field 'mIvSendPic'", ImageView.class);
        target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_debris_input_tex_id, "field 'mEtMsg'", EditText.class);
        target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_debris_send_id, "field 'mIvSend'", ImageView.class);
        target.mIvKbEmoj = Utils.findRequiredViewAsType(source, R.id.iv_debris_keyboard_emotion_id, "field 'mIvKbEmoj'", ImageView.class);
        target.mLlChatFace = Utils.findRequiredViewAsType(source, R.id.ll_chat_face, "field 'mLlChatFace'", LinearLayout.class);
        target.mLlFaceIndicator = Utils.findRequiredViewAsType(source, R.id.ll_chat_f_indicator, "field 'mLlFaceIndicator'", LinearLayout.class);
        target.mVpFace = Utils.findRequiredViewAsType(source, R.id.chat__viewpager_id, "field 'mVpFace'", ViewPager.class);
        target.ivHornBg = Utils.findRequiredViewAsType(source, R.id.ivHornBg, "field 'ivHornBg'", ImageView.class);
        target.ivHorn = Utils.findRequiredViewAsType(source, R.id.ivHorn, "field 'ivHorn'", ImageView.class);
        target.tvHornNum = Utils.findRequiredViewAsType(source, R.id.tvHornNum, "field 'tvHornNum'", TextView.class);
        // The five face labels are bound as separate fields, each to its own id.
        target.tvFace1 = Utils.findRequiredViewAsType(source, R.id.tvFace1, "field 'tvFace1'", TextView.class);
        target.tvFace2 = Utils.findRequiredViewAsType(source, R.id.tvFace2, "field 'tvFace2'", TextView.class);
        target.tvFace3 = Utils.findRequiredViewAsType(source, R.id.tvFace3, "field 'tvFace3'", TextView.class);
        target.tvFace4 = Utils.findRequiredViewAsType(source, R.id.tvFace4, "field 'tvFace4'", TextView.class);
        target.tvFace5 = Utils.findRequiredViewAsType(source, R.id.tvFace5, "field 'tvFace5'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomSendMessageBlock target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later call fails the null check above.
        this.target = null;
        target.mIvSendPic = null;
        target.mEtMsg = null;
        target.mIvSend = null;
        target.mIvKbEmoj = null;
        target.mLlChatFace = null;
        target.mLlFaceIndicator = null;
        target.mVpFace = null;
        target.ivHornBg = null;
        target.ivHorn = null;
        target.tvHornNum = null;
        target.tvFace1 = null;
        target.tvFace2 = null;
        target.tvFace3 = null;
        target.tvFace4 = null;
        target.tvFace5 = null;
    }
}
