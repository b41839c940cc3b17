/*
 * Binds the single subtitle TextView of a PackageSubHeaderHolder and clears it again on unbind; a
 * second unbind throws because the stored holder is already null.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class MyPackageFragment$PackageSubHeaderHolder_ViewBinding implements Unbinder {
  private MyPackageFragment.PackageSubHeaderHolder b;

  @UiThread
  public MyPackageFragment$PackageSubHeaderHolder_ViewBinding(
      MyPackageFragment.PackageSubHeaderHolder target, View source) {
    this.b = target;

    // Throws an IllegalStateException naming 'subTitle' if the item view lacks this id or the view
    // is not a TextView.
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment.PackageSubHeaderHolder target = b;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    b = null;

    target.subTitle = null;
  }
}
