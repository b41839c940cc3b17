/*
 * Fills CancellationDialog's five text view fields with views found by id in a given root view,
 * and clears them again on unbind. Each lookup uses the required-view helper, so the root must
 * contain all five ids or the constructor fails. unbind works once per binding, because it drops
 * its own target first and throws on any later call.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class CancellationDialog_ViewBinding implements Unbinder {
  private CancellationDialog target;

  @UiThread
  public CancellationDialog_ViewBinding(CancellationDialog target, View source) {
    this.target = target;

    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tvGold, "field 'tvGold'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
    target.tvSliver = Utils.findRequiredViewAsType(source, R.id.tvSliver, "field 'tvSliver'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so a repeated unbind is caught
    // by the check above.
    this.target = null;

    target.tvGold = null;
    target.tvDiamond = null;
    target.tvSliver = null;
    target.tvConfirm = null;
    target.tvClose = null;
  }
}
