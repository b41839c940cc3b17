/*
 * Binds the four-box fragment's fields to views in an inflated layout: the constructor looks up
 * each id in the source view with its expected type, and unbind clears the same fields. The target
 * is held only between those two calls, so unbinding works once.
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

public class VerificationCodeFragment_A_ViewBinding implements Unbinder {
  private VerificationCodeFragment_A target;

  /**
   * Each lookup is required, so a layout missing one of these ids, or holding a view of another
   * type, fails here instead of leaving a null field.
   */
  @UiThread
  public VerificationCodeFragment_A_ViewBinding(VerificationCodeFragment_A target, View source) {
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
    VerificationCodeFragment_A target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on mEtCode1 and the other boxes
    // detect after unbinding.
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
