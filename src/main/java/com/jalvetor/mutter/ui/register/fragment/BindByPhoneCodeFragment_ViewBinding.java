/*
 * Binds the fragment's eight view fields: the constructor looks each one up by id in source and
 * assigns it, and unbind nulls them all again. findRequiredViewAsType throws if a view is missing
 * or of another type, so the layout must hold every id.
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

public class BindByPhoneCodeFragment_ViewBinding implements Unbinder {
  private BindByPhoneCodeFragment target;

  @UiThread
  public BindByPhoneCodeFragment_ViewBinding(BindByPhoneCodeFragment target, View source) {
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
    BindByPhoneCodeFragment target = this.target;
    // Target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields are what the fragment's mEtCode1 checks in updateCodeBoxBackgrounds,
    // clearCodeInputs and showCodeKeyboard detect after teardown.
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
