/*
 * Assigns the package fragment's list, empty-state and operation views by looking up each id in
 * the given root view, and clears them on unbind. Every lookup is required, so a layout without
 * one of these ids, or with a view of another class, makes binding throw. The quoted field names
 * only appear in those error messages.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class MyPackageFragment_ViewBinding implements Unbinder {
  private MyPackageFragment target;

  @UiThread
  public MyPackageFragment_ViewBinding(MyPackageFragment target, View source) {
    this.target = target;

    // The declared classes must match the layout: package_list must be a RecyclerView, and both
    // containers must be LinearLayouts.
    target.mPackageList = Utils.findRequiredViewAsType(source,R.id.package_list, "field 'mPackageList'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source,R.id.view_no_data_id, "field 'mNoData'", LinearLayout.class);
    target.mDecompose = Utils.findRequiredViewAsType(source,R.id.tv_decompose, "field 'mDecompose'", TextView.class);
    target.mDressUp = Utils.findRequiredViewAsType(source,R.id.tv_dress_up, "field 'mDressUp'", TextView.class);
    target.mUnInstall = Utils.findRequiredViewAsType(source,R.id.tv_uninstall, "field 'mUnInstall'", TextView.class);
    target.mOperatePackage = Utils.findRequiredViewAsType(source,R.id.ll_operate_package, "field 'mOperatePackage'", LinearLayout.class);
    target.noDataBtn = Utils.findRequiredViewAsType(source,R.id.tv_no_data_get_id, "field 'noDataBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment target = this.target;
    // Guards against a second unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the fragment that touches these fields must expect null.
    target.mPackageList = null;
    target.mNoData = null;
    target.mDecompose = null;
    target.mDressUp = null;
    target.mUnInstall = null;
    target.mOperatePackage = null;
    target.noDataBtn = null;
  }
}
