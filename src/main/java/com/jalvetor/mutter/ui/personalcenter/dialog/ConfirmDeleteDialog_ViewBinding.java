/*
 * Looks up a required TextView by the cancel id in the given root and then throws a null pointer,
 * so the constructor never returns normally. The target field is never assigned, so unbind always
 * throws the cleared-bindings IllegalStateException.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ConfirmDeleteDialog_ViewBinding implements Unbinder {
  private ConfirmDeleteDialog target;

  @UiThread
  public ConfirmDeleteDialog_ViewBinding(ConfirmDeleteDialog target, View source) {
    TextView cancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelBtn'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
