/*
 * Butter Knife binder for RollMachinePurActivity. The constructor looks up every bound id in the
 * given root view and assigns the view to the matching activity field, and unbind clears them
 * again. The fields hold views only between those two calls; the activity's animation callbacks
 * check prizePreview for null to detect that the bindings are gone.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.purchase.view.ShopToolPurBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.sunfusheng.marqueeview.MarqueeView;

public class RollMachinePurActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null so that a second unbind can be detected.
     */
    private RollMachinePurActivity target;

    @UiThread
    public RollMachinePurActivity_ViewBinding(RollMachinePurActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted text names the field in that error. Each id and class here
        // mirrors the @BindView on the same field in the activity.
        target.shopToolbarPur = Utils.findRequiredViewAsType(source, R.id.toolpurbar_id, "field 'shopToolbarPur'", ShopToolPurBar.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.luck_marquee_view_id, "field 'marqueeView'", MarqueeView.class);
        target.rollHelp = Utils.findRequiredViewAsType(source, R.id.ll_luck_right_top_id, "field 'rollHelp'", LinearLayout.class);
        target.rollContainer = Utils.findRequiredViewAsType(source, R.id.fl_center_cont_id, "field 'rollContainer'", FrameLayout.class);
        target.rollOne = Utils.findRequiredViewAsType(source, R.id.img_lurk_1_id, "field 'rollOne'", ImageView.class);
        target.rollOneNum = Utils.findRequiredViewAsType(source, R.id.tv_lurk_one_num_id_id, "field 'rollOneNum'", TextView.class);
        target.rollOneNumImage = Utils.findRequiredViewAsType(source, R.id.iv_lurk_one_num_id_id, "field 'rollOneNumImage'", ImageView.class);
        target.rollTen = Utils.findRequiredViewAsType(source, R.id.img_lurk_roll_10_id, "field 'rollTen'", ImageView.class);
        target.rollTenNum = Utils.findRequiredViewAsType(source, R.id.tv_right_10_num_lurk_id, "field 'rollTenNum'", TextView.class);
        target.rollTenNumImage = Utils.findRequiredViewAsType(source, R.id.iv_right_10_num_lurk_id, "field 'rollTenNumImage'", ImageView.class);
        target.prizePreview = Utils.findRequiredViewAsType(source, R.id.ll_luck_preview_id, "field 'prizePreview'", LinearLayout.class);
        target.rollReady = Utils.findRequiredViewAsType(source, R.id.sv_luck_3_id, "field 'rollReady'", SVGAImageView.class);
        target.rollPlayOne = Utils.findRequiredViewAsType(source, R.id.sv_luck_play_1_id, "field 'rollPlayOne'", SVGAImageView.class);
        target.rollPlayTen = Utils.findRequiredViewAsType(source, R.id.sv_play_10_id, "field 'rollPlayTen'", SVGAImageView.class);
        target.rollContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_lurkl_bottom_id, "field 'rollContainer1'", LinearLayout.class);
        target.freeRollNum = Utils.findRequiredViewAsType(source, R.id.tv_left_num_id, "field 'freeRollNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RollMachinePurActivity target = this.target;
        // Unbinding twice throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity no longer holds views after unbinding; any
        // code that runs later must check for null.
        target.shopToolbarPur = null;
        target.marqueeView = null;
        target.rollHelp = null;
        target.rollContainer = null;
        target.rollOne = null;
        target.rollOneNum = null;
        target.rollOneNumImage = null;
        target.rollTen = null;
        target.rollTenNum = null;
        target.rollTenNumImage = null;
        target.prizePreview = null;
        target.rollReady = null;
        target.rollPlayOne = null;
        target.rollPlayTen = null;
        target.rollContainer1 = null;
        target.freeRollNum = null;
    }
}
