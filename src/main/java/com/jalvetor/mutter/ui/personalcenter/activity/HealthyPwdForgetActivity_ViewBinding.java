/*
 * Fills HealthyPwdForgetActivity.ivBack from the root view by id and fails at bind time if the
 * view is missing or is not an ImageView. unbind nulls the field and clears target, so a second
 * call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class HealthyPwdForgetActivity_ViewBinding implements Unbinder {
  private HealthyPwdForgetActivity target;

  @UiThread
  public HealthyPwdForgetActivity_ViewBinding(HealthyPwdForgetActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyPwdForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
