/*
 * Assigns HealthLimitDialog's two text view fields from required lookups by id in a root view, and
 * nulls them on unbind. A root that lacks either id fails in the constructor. A second unbind
 * throws IllegalStateException, because the first clears the target reference before clearing the
 * fields.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class HealthLimitDialog_ViewBinding implements Unbinder {
  private HealthLimitDialog target;

  @UiThread
  public HealthLimitDialog_ViewBinding(HealthLimitDialog target, View source) {
    this.target = target;

    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthLimitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.tvKnow = null;
  }
}
