/*
 * Sets ReportUserDialog's reportView from a source view and clears it again on unbind.
 * findRequiredView fails if R.id.report is absent. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ReportUserDialog_ViewBinding implements Unbinder {
  private ReportUserDialog target;

  @UiThread
  public ReportUserDialog_ViewBinding(ReportUserDialog target, View source) {
    this.target = target;

    target.reportView = Utils.findRequiredView(source, R.id.report, "field 'reportView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportView = null;
  }
}
