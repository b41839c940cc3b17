/*
 * Binds the single open-healthy-mode TextView of HealthyMinorityModelDialog by id and clears it on
 * unbind. A missing or mistyped view fails at bind time, and unbind can be called only once before
 * it throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class HealthyMinorityModelDialog_ViewBinding implements Unbinder {
  private HealthyMinorityModelDialog target;

  @UiThread
  public HealthyMinorityModelDialog_ViewBinding(HealthyMinorityModelDialog target, View source) {
    this.target = target;

    target.mOpenHealthyModel = Utils.findRequiredViewAsType(source, R.id.tv_open_teenagers_id, "field 'mOpenHealthyModel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyMinorityModelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenHealthyModel = null;
  }
}
