/*
 * Puts the pager with id viewpager_id into HealthyModelResetPasswordPerActivity.viewPager and
 * clears it in unbind, where a second call throws IllegalStateException. After unbinding, the
 * activity's null checks on viewPager take their early-return path.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class HealthyModelResetPasswordPerActivity_ViewBinding implements Unbinder {
  private HealthyModelResetPasswordPerActivity target;

  @UiThread
  public HealthyModelResetPasswordPerActivity_ViewBinding(
      HealthyModelResetPasswordPerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_id, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyModelResetPasswordPerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
