/*
 * Butter Knife-style binder for RoomJumpLucyButtomBlock. The constructor looks up four required
 * views by id and writes them into the block's package-private fields. unbind sets those fields to
 * null and clears its own target, so a second unbind throws, and the block's null checks guard
 * against use after unbinding.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomJumpLucyButtomBlock_ViewBinding implements Unbinder {
    private RoomJumpLucyButtomBlock target;

    @UiThread
    public RoomJumpLucyButtomBlock_ViewBinding(RoomJumpLucyButtomBlock target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has another type, so a
        // layout without all four views fails here.
        target.mJumpLucyButtom = Utils.findRequiredViewAsType(source, R.id.lottie_user_jump_lucy_id, "field 'mJumpLucyButtom'", SVGAImageView.class);
        target.rlucyButtom = Utils.findRequiredViewAsType(source, R.id.slice_jump_lucy_buttom, "field 'rlucyButtom'", RelativeLayout.class);
        target.ivJumpLucy = Utils.findRequiredViewAsType(source, R.id.iv_jump_lucy, "field 'ivJumpLucy'", ImageView.class);
        target.drawUpdateAnim = Utils.findRequiredViewAsType(source, R.id.drawUpdateAnim, "field 'drawUpdateAnim'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomJumpLucyButtomBlock target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so any further unbind call hits the guard above.
        this.target = null;

        target.mJumpLucyButtom = null;
        target.rlucyButtom = null;
        target.ivJumpLucy = null;
        target.drawUpdateAnim = null;
    }
}
