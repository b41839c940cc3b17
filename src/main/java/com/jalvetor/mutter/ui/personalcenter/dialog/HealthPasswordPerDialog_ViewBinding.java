/*
 * Finds a required EditText by its code id in the root and then throws a null pointer, so the
 * constructor never returns normally. The target field is never assigned, so unbind always throws
 * the cleared-bindings IllegalStateException.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class HealthPasswordPerDialog_ViewBinding implements Unbinder {
  private HealthPasswordPerDialog target;

  @UiThread
  public HealthPasswordPerDialog_ViewBinding(HealthPasswordPerDialog target, View source) {
    EditText code1 = Utils.findRequiredViewAsType(source, R.id.et_code_1_id, "field 'code1'", EditText.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
