/*
 * Binds BillPerActivity's four view fields from a root view and clears them again. The constructor
 * looks up each view by id and assigns it to the target. unbind nulls the same fields and drops
 * the target, so it can succeed only once.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.tab.MTabLayout;

public class BillPerActivity_ViewBinding implements Unbinder {
    private BillPerActivity target;

    @UiThread
    public BillPerActivity_ViewBinding(BillPerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tabLayout_id, "field 'mTabLayout'", MTabLayout.class);
        target.mTabLayout1 = Utils.findRequiredViewAsType(source, R.id.top_tabLayout_id1, "field 'mTabLayout1'", MTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_id, "field 'mViewPager'", ViewPager.class);
        target.iv_bar_back_id = Utils.findRequiredView(source, R.id.iv_bar_back_id, "field 'iv_bar_back_id'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BillPerActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mTabLayout1 = null;
        target.mViewPager = null;
        target.iv_bar_back_id = null;
    }
}
