/*
 * Fills AvatarView's six annotated view fields from the inflated layout by id and expected type,
 * and releases them on unbind. The constructor must run before the view uses any field. After
 * unbind the target is detached, so a second unbind throws instead of silently succeeding.
 */
package com.jalvetor.mutter.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class AvatarView_ViewBinding implements Unbinder {
    private AvatarView target;

    @UiThread
    public AvatarView_ViewBinding(AvatarView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // is not of the given class; the picture and static headgear must be RoundImageView and
        // the dynamic headgear must be SVGAImageView.
        target.userPic = Utils.findRequiredViewAsType(source, R.id.iv_view_user_head_view_img_id_id, "field 'userPic'", RoundImageView.class);
        target.maskDesc = Utils.findRequiredViewAsType(source, R.id.tv_view_mask_text_id, "field 'maskDesc'", TextView.class);
        target.banState = Utils.findRequiredViewAsType(source, R.id.iv_view_user_ban_id, "field 'banState'", ImageView.class);
        target.headgearStatic = Utils.findRequiredViewAsType(source, R.id.iv_view_user_headgear_static_id, "field 'headgearStatic'", RoundImageView.class);
        target.headgearDynamic = Utils.findRequiredViewAsType(source, R.id.iv_view_user_gear_dy_id, "field 'headgearDynamic'", SVGAImageView.class);
        target.headgearContainer = Utils.findRequiredViewAsType(source, R.id.fl_view_headgear_cont_id, "field 'headgearContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvatarView target = this.target;
        // A second unbind throws; target is cleared before the fields so that any later call hits
        // this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.userPic = null;
            target.maskDesc = null;
            target.banState = null;
            target.headgearStatic = null;
            target.headgearDynamic = null;
            target.headgearContainer = null;
        }
    }
}
