/*
 * Fills HealthPwModifyDialog's prompt text, complete button and password input fields from
 * required lookups in a root view, and clears all three on unbind. Every id must be present in the
 * root, or the constructor fails. The binding holds its dialog only until unbind, which clears
 * that reference first. Calling unbind twice therefore throws IllegalStateException instead of
 * nulling the fields again.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PasswordInputView;

public class HealthPwModifyDialog_ViewBinding implements Unbinder {
  private HealthPwModifyDialog target;

  @UiThread
  public HealthPwModifyDialog_ViewBinding(HealthPwModifyDialog target, View source) {
    this.target = target;

    target.tvPwStep = Utils.findRequiredViewAsType(source, R.id.tv_pw_step, "field 'tvPwStep'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.pwInputView = Utils.findRequiredViewAsType(source, R.id.pw_input, "field 'pwInputView'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPwModifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwStep = null;
    target.tvComplete = null;
    target.pwInputView = null;
  }
}
