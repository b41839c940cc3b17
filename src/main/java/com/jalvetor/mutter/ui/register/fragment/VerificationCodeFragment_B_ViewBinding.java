/*
 * Assigns the five bound fields of the single-field code fragment from the inflated view and
 * clears them on unbind; the target is held only between those two calls.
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

public class VerificationCodeFragment_B_ViewBinding implements Unbinder {
  private VerificationCodeFragment_B target;

  @UiThread
  public VerificationCodeFragment_B_ViewBinding(VerificationCodeFragment_B target, View source) {
    this.target = target;

    // Every id is looked up as required, so a layout lacking one of them, or holding a view of the
    // wrong type, fails at binding time.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mIvBack'", ImageView.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_mobile_code_id, "field 'mTvSendCode'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_mobile_code_id, "field 'mEtCode'", EditText.class);
    target.mTvReGetCode = Utils.findRequiredViewAsType(source, R.id.tv_re_mobile_code_id, "field 'mTvReGetCode'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login_id, "field 'mTvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeFragment_B target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvSendCode = null;
    target.mEtCode = null;
    target.mTvReGetCode = null;
    target.mTvLogin = null;
  }
}
