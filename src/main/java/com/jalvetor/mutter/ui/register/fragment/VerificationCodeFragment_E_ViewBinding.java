/*
 * Binds the verification-code fragment's views. The constructor looks up each view by id in the
 * given root and stores it in the matching field, and unbind sets those fields back to null. Each
 * lookup goes through ButterKnife's findRequiredViewAsType, which throws an exception naming the
 * field when the id is missing or the view has another type.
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

public class VerificationCodeFragment_E_ViewBinding implements Unbinder {
  private VerificationCodeFragment_E target;

  /**
   * All eight view fields are set here at once, so a layout that lacks any one of these ids stops
   * the binding with an exception.
   */
  @UiThread
  public VerificationCodeFragment_E_ViewBinding(VerificationCodeFragment_E target, View source) {
    this.target = target;

    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_mobile_id, "field 'mTvPhone'", TextView.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_mobile_code_id, "field 'mTvSendCode'", TextView.class);
    target.mTvReGetCode = Utils.findRequiredViewAsType(source, R.id.tv_re_mobile_code_id, "field 'mTvReGetCode'", TextView.class);
    target.mEtCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1_id, "field 'mEtCode1'", EditText.class);
    target.mEtCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2_id, "field 'mEtCode2'", EditText.class);
    target.mEtCode3 = Utils.findRequiredViewAsType(source, R.id.et_code_3_id, "field 'mEtCode3'", EditText.class);
    target.mEtCode4 = Utils.findRequiredViewAsType(source, R.id.et_code_4_id, "field 'mEtCode4'", EditText.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeFragment_E target = this.target;
    // A second unbind throws, because target is cleared on the first call; after that call the
    // fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvSendCode = null;
    target.mTvReGetCode = null;
    target.mEtCode1 = null;
    target.mEtCode2 = null;
    target.mEtCode3 = null;
    target.mEtCode4 = null;
    target.mIvBack = null;
  }
}
