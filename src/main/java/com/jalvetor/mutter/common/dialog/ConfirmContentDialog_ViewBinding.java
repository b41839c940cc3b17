/*
 * Binds ConfirmContentDialog's title, second text line, cancel and save TextViews by id, and
 * clears them on unbind. Until the constructor runs those fields are null, so initViews and the
 * setters would fail. unbind drops the target reference first, so a repeated call throws
 * IllegalStateException.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ConfirmContentDialog_ViewBinding implements Unbinder {
  private ConfirmContentDialog target;

  @UiThread
  public ConfirmContentDialog_ViewBinding(ConfirmContentDialog target, View source) {
    this.target = target;

    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title_id, "field 'tvConfirmText'", TextView.class);
    // The second line is looked up as required, so the layout must contain it even though the
    // dialog makes it visible only in setContentText.
    target.tvConfirmText2 = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title_content, "field 'tvConfirmText2'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_save_info_id, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmContentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmText = null;
    target.tvConfirmText2 = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
