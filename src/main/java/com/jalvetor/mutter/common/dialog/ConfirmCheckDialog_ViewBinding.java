/*
 * Binds ConfirmCheckDialog's five views by id: the title, the clickable row, the checkbox and the
 * two buttons. These fields must be set before the dialog's initViews runs, because initViews
 * dereferences the checkbox and buttons. unbind clears all five after nulling its own target, so a
 * repeated unbind throws.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ConfirmCheckDialog_ViewBinding implements Unbinder {
  private ConfirmCheckDialog target;

  @UiThread
  public ConfirmCheckDialog_ViewBinding(ConfirmCheckDialog target, View source) {
    this.target = target;

    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title_id, "field 'tvConfirmText'", TextView.class);
    // The row is typed as LinearLayout and the box as CheckBox; a view of any other type under
    // these ids makes the lookup throw.
    target.llCheckBox = Utils.findRequiredViewAsType(source, R.id.ll_confirm_check_box, "field 'llCheckBox'", LinearLayout.class);
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_confirm_check_box, "field 'cbCheckBox'", CheckBox.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_save_info_id, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCheckDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmText = null;
    target.llCheckBox = null;
    target.cbCheckBox = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
