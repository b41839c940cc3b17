/*
 * Assigns HealthPwSetDialog's prompt, complete button, warning text and password input fields from
 * required lookups by id in a root view, and nulls all four on unbind. The warning field is bound
 * from the tv_input_warming id. A root missing any of the four ids fails in the constructor.
 * unbind clears its own target before the fields, so only the first call succeeds and any later
 * call throws IllegalStateException.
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

public class HealthPwSetDialog_ViewBinding implements Unbinder {
  private HealthPwSetDialog target;

  @UiThread
  public HealthPwSetDialog_ViewBinding(HealthPwSetDialog target, View source) {
    this.target = target;

    target.tvPwStep = Utils.findRequiredViewAsType(source, R.id.tv_pw_step, "field 'tvPwStep'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_input_warming, "field 'tvWarning'", TextView.class);
    target.pwInputView = Utils.findRequiredViewAsType(source, R.id.pw_input, "field 'pwInputView'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPwSetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwStep = null;
    target.tvComplete = null;
    target.tvWarning = null;
    target.pwInputView = null;
  }
}
