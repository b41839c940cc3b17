/*
 * Binds the seven views of a PackageHeadgearHolder from its item view, including the
 * RelativeLayout container whose selected state the holder toggles. Every lookup is required, so
 * an item layout without one of these ids, or with a view of another type, fails at bind time with
 * an IllegalStateException naming the field. unbind nulls the same seven fields so the holder
 * stops referencing its views. A second call throws because b is already null.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class MyPackageFragment$PackageHeadgearHolder_ViewBinding implements Unbinder {
  private MyPackageFragment.PackageHeadgearHolder b;

  @UiThread
  public MyPackageFragment$PackageHeadgearHolder_ViewBinding(
      MyPackageFragment.PackageHeadgearHolder target, View source) {
    // Kept so unbind knows which holder's fields to clear.
    this.b = target;

    target.headgearIcon = Utils.findRequiredViewAsType(source, R.id.iv_topknot, "field 'headgearIcon'", ImageView.class);
    target.headgearName = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'headgearName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container_id, "field 'container'", RelativeLayout.class);
    target.headgearDay = Utils.findRequiredViewAsType(source, R.id.tv_headgear_days, "field 'headgearDay'", TextView.class);
    target.headgearCount = Utils.findRequiredViewAsType(source, R.id.tv_headgear_count, "field 'headgearCount'", TextView.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'used'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'grade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment.PackageHeadgearHolder target = b;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    b = null;

    target.headgearIcon = null;
    target.headgearName = null;
    target.container = null;
    target.headgearDay = null;
    target.headgearCount = null;
    target.used = null;
    target.grade = null;
  }
}
