/*
 * Binding helper following ButterKnife's naming convention. ButterKnife.bind in the view's init
 * creates it, and its constructor assigns each annotated field from the inflated layout. unbind
 * releases those references and refuses to run a second time.
 */
package com.jalvetor.mutter.ui.talk.view.beckoningmatching;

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
import com.jalvetor.mutter.view.RoundImageView;

public class BeckoningMatchingTipView_ViewBinding implements Unbinder {
    private BeckoningMatchingTipView target;

    @UiThread
    public BeckoningMatchingTipView_ViewBinding(BeckoningMatchingTipView target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another class fails the
        // bind instead of leaving a null field. The description string names the field in that
        // error.
        target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_beckoning_matching_bg, "field 'mClContainer'", ConstraintLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_beckoning_matching_tip_close, "field 'ivClose'", ImageView.class);
        target.ivHeadPicLeft = Utils.findRequiredViewAsType(source, R.id.iv_beckoning_matching_tip_left_head_pic, "field 'ivHeadPicLeft'", RoundImageView.class);
        target.ivHeadPicRight = Utils.findRequiredViewAsType(source, R.id.iv_beckoning_matching_tip_right_head_pic, "field 'ivHeadPicRight'", RoundImageView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_beckoning_matching_tip_percent, "field 'tvPercent'", TextView.class);
        target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_beckoning_matching_tags, "field 'llTags'", LinearLayout.class);
        target.tvToTalk = Utils.findRequiredViewAsType(source, R.id.tv_beckoning_matching_tip_to_talk, "field 'tvToTalk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind throws
        // the IllegalStateException.
        BeckoningMatchingTipView target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mClContainer = null;
            target.ivClose = null;
            target.ivHeadPicLeft = null;
            target.ivHeadPicRight = null;
            target.tvPercent = null;
            target.llTags = null;
            target.tvToTalk = null;
        }
    }
}
