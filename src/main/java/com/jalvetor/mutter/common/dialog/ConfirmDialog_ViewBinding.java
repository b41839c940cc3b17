/*
 * Unbinder for ConfirmDialog: the constructor assigns the three package-private TextView fields
 * from the source view, and unbind nulls them so the dialog stops holding them.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, so binding fails
    // fast.
    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title_id, "field 'tvConfirmText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_save_info_id, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmText = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
