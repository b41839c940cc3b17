/*
 * Attaches and detaches the views of a MyPackageFragment.PackageDoorHolder, following
 * ButterKnife's binding contract. The constructor looks up each required child of the item view by
 * resource id and stores it in a holder field. Utils.findRequiredViewAsType throws an
 * IllegalStateException naming the field if a view is missing or has another type, and the field
 * strings serve only those messages. unbind nulls the same seven fields and works once per
 * binding.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class MyPackageFragment$PackageDoorHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null marks the binding as already cleared.
   */
  private MyPackageFragment.PackageDoorHolder b;

  @UiThread
  public MyPackageFragment$PackageDoorHolder_ViewBinding(MyPackageFragment.PackageDoorHolder target,
      View source) {
    this.b = target;

    target.doorIcon = Utils.findRequiredViewAsType(source, R.id.iv_topknot, "field 'doorIcon'", ImageView.class);
    target.doorName = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'doorName'", TextView.class);
    target.doorDay = Utils.findRequiredViewAsType(source, R.id.tv_door_days, "field 'doorDay'", TextView.class);
    target.doorCount = Utils.findRequiredViewAsType(source, R.id.tv_door_count, "field 'doorCount'", TextView.class);
    target.selectState = Utils.findRequiredViewAsType(source, R.id.tv_select_state, "field 'selectState'", TextView.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'used'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'grade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment.PackageDoorHolder target = b;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing b here is what makes any second unbind call throw above.
    b = null;

    target.doorIcon = null;
    target.doorName = null;
    target.doorDay = null;
    target.doorCount = null;
    target.selectState = null;
    target.used = null;
    target.grade = null;
  }
}
