/*
 * Binds InputPhoneNumFragment_D's four @BindView fields from an inflated layout and clears them
 * again on unbind. Construction must happen on the UI thread, and unbind succeeds only once.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AgreementView;

public class InputPhoneNumFragment_D_ViewBinding implements Unbinder {
  private InputPhoneNumFragment_D target;

  @UiThread
  public InputPhoneNumFragment_D_ViewBinding(InputPhoneNumFragment_D target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view's class does
    // not match.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mIvBack'", ImageView.class);
    target.mEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_input_mobile_id, "field 'mEtInputPhoneNum'", EditText.class);
    target.mIdTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_mobile_code_id, "field 'mIdTvGetCode'", TextView.class);
    target.mLoginAgreeView = Utils.findRequiredViewAsType(source, R.id.id_view_login_agree_id, "field 'mLoginAgreeView'", AgreementView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_D target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    // The fragment's delayed keyboard runnable returns early once this is null.
    target.mEtInputPhoneNum = null;
    target.mIdTvGetCode = null;
    target.mLoginAgreeView = null;
  }
}
