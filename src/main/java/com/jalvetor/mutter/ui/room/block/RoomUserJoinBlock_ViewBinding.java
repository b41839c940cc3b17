/*
 * Connects the views of a RoomUserJoinBlock layout to that block's fields and later disconnects
 * them. The constructor finds nine views by id in source and writes each into the matching target
 * field, and unbind nulls the same nine fields and drops the target. So unbind must follow the
 * constructor and may run only once.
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

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomUserJoinBlock_ViewBinding implements Unbinder {

    private RoomUserJoinBlock target;

    @UiThread
    public RoomUserJoinBlock_ViewBinding(RoomUserJoinBlock target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, naming the field in the message, so a layout missing any of these ids fails
        // at bind time rather than on first use.
        target.mHeightLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_welcome_tip1, "field 'mHeightLevelTip'", TextView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_welcome_tip2, "field 'mTvUserName'", TextView.class);
        target.frContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'frContainer'", ConstraintLayout.class);
        target.ivLevelBadge = Utils.findRequiredViewAsType(source, R.id.iv_level_label, "field 'ivLevelBadge'", ImageView.class);
        target.ivJoinBg = Utils.findRequiredViewAsType(source, R.id.iv_join_bg, "field 'ivJoinBg'", ImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_u_level, "field 'tvLevel'", TextView.class);
        target.mountSVGA = Utils.findRequiredViewAsType(source, R.id.mountSVGA, "field 'mountSVGA'", SVGAImageView.class);
        target.bannerSVGA = Utils.findRequiredViewAsType(source, R.id.bannerSVGA, "field 'bannerSVGA'", SVGAImageView.class);
        target.bannerContractSVGA = Utils.findRequiredViewAsType(source, R.id.bannerContractSVGA, "field 'bannerContractSVGA'", SVGAImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomUserJoinBlock target = this.target;
        // target is nulled on the first unbind, so a second call lands here and throws instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeightLevelTip = null;
        target.mTvUserName = null;
        target.frContainer = null;
        target.ivLevelBadge = null;
        target.ivJoinBg = null;
        target.tvLevel = null;
        target.mountSVGA = null;
        target.bannerSVGA = null;
        target.bannerContractSVGA = null;
    }
}
