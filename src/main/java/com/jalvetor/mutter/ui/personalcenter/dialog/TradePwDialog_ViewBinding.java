/*
 * Sets TradePwDialog's four view fields from a source view and nulls them on unbind. Each lookup
 * is required and checks the view's class, so a missing id or a wrong view type fails at bind
 * time.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PasswordInputView;

public class TradePwDialog_ViewBinding implements Unbinder {
  private TradePwDialog target;

  @UiThread
  public TradePwDialog_ViewBinding(TradePwDialog target, View source) {
    this.target = target;

    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tv_input_warming = Utils.findRequiredViewAsType(source, R.id.tv_input_warming, "field 'tv_input_warming'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.pwInputView = Utils.findRequiredViewAsType(source, R.id.pw_input, "field 'pwInputView'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is taken and the field nulled first, so unbind runs once, and a second call
    // throws IllegalStateException.
    TradePwDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields make later uses, such as showKeyboard's check, see the views as gone.
    target.tvComplete = null;
    target.tv_input_warming = null;
    target.ivClose = null;
    target.pwInputView = null;
  }
}
