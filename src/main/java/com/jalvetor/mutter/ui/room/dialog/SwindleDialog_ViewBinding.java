/*
 * Binds the four TextView fields named by SwindleDialog's @BindView annotations, and nulls them on
 * unbind. Each lookup is required, so a missing id or a view of another type fails the
 * constructor. unbind clears target first, so only the first call succeeds and any later call
 * throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class SwindleDialog_ViewBinding implements Unbinder {
  private SwindleDialog target;

  @UiThread
  public SwindleDialog_ViewBinding(SwindleDialog target, View source) {
    this.target = target;

    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title_id, "field 'tvConfirmText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_save_info_id, "field 'tvConfirm'", TextView.class);
    target.userAgree = Utils.findRequiredViewAsType(source, R.id.userAgree, "field 'userAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwindleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder is marked as spent.
    this.target = null;

    target.tvConfirmText = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.userAgree = null;
  }
}
