/*
 * Butter Knife binder for RollPrizePreviewPurActivity: it binds the ViewPager on construction and
 * clears it in unbind.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RollPrizePreviewPurActivity_ViewBinding implements Unbinder {
    private RollPrizePreviewPurActivity target;

    @UiThread
    public RollPrizePreviewPurActivity_ViewBinding(RollPrizePreviewPurActivity target, View source) {
        this.target = target;

        // Throws if viewpager_id is missing from source or is not a ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_id, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RollPrizePreviewPurActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
