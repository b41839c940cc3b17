/*
 * Connects a CancelFollowDialog to its inflated views. The constructor looks up the alert text and
 * the confirm button by id and stores them in the dialog's fields, and unbind clears them again.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class CancelFollowDialog_ViewBinding implements Unbinder {
  private CancelFollowDialog target;

  @UiThread
  public CancelFollowDialog_ViewBinding(CancelFollowDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView; the quoted string names the field
    // in that error.
    target.tvAlertText = Utils.findRequiredViewAsType(source, R.id.tv_title_alert_id_id, "field 'tvAlertText'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_confirm_id, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelFollowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlertText = null;
    target.tvOk = null;
  }
}
