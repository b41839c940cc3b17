/*
 * Binds ConfirmCodeDialog's title, content line and three buttons by id, and clears them on
 * unbind. showErrorDialog dereferences all five fields on every call, so this constructor must
 * have run first. unbind nulls its target before clearing, so a second call throws instead of
 * clearing twice.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ConfirmCodeDialog_ViewBinding implements Unbinder {
  private ConfirmCodeDialog target;

  @UiThread
  public ConfirmCodeDialog_ViewBinding(ConfirmCodeDialog target, View source) {
    this.target = target;

    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title_id, "field 'tvConfirmText'", TextView.class);
    target.tvConfirmText2 = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title_content, "field 'tvConfirmText2'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_save_info_id, "field 'tvConfirm'", TextView.class);
    // tvConfirm2 is the single-action button; it is bound like the others and throws if its id is
    // missing or the view is not a TextView.
    target.tvConfirm2 = Utils.findRequiredViewAsType(source, R.id.tv_save_info_2, "field 'tvConfirm2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmText = null;
    target.tvConfirmText2 = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvConfirm2 = null;
  }
}
