/*
 * Wires AbnormalDialog's four annotated view fields to views found by id under the given source
 * view, and clears them again on unbind. Each lookup is required and type-checked, so a layout
 * that lacks any of these ids, or holds a view of another type, makes construction fail with an
 * error naming the field. unbind drops the target reference before nulling the fields, so it can
 * run only once and a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class AbnormalDialog_ViewBinding implements Unbinder {
  private AbnormalDialog target;

  @UiThread
  public AbnormalDialog_ViewBinding(AbnormalDialog target, View source) {
    this.target = target;

    target.tvAlertText = Utils.findRequiredViewAsType(source, R.id.tv_title_alert_id_id, "field 'tvAlertText'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_confirm_id, "field 'tvOk'", TextView.class);
    target.tvCopyId = Utils.findRequiredViewAsType(source, R.id.tv_copy_id_id, "field 'tvCopyId'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbnormalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlertText = null;
    target.tvOk = null;
    target.tvCopyId = null;
    target.ivClose = null;
  }
}
