package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PasswordInputView;

/**
 * Binds tv_complete and pw_input into HealthCloseDialog. A lookup throws if its view is missing or
 * has another type.
 */
public class HealthCloseDialog_ViewBinding implements Unbinder {
  private HealthCloseDialog target;

  @UiThread
  public HealthCloseDialog_ViewBinding(HealthCloseDialog target, View source) {
    this.target = target;

    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.pwInputView = Utils.findRequiredViewAsType(source, R.id.pw_input, "field 'pwInputView'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCloseDialog target = this.target;
    // unbind can run only once; a repeat call throws here. It nulls both fields so the dialog no
    // longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplete = null;
    target.pwInputView = null;
  }
}
