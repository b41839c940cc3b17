/*
 * Connects BindByPhoneInputFragment's view fields to views found under a root View. The
 * constructor looks up each view by ID and casts it to its type. unbind sets all those fields back
 * to null. Utils.findRequiredViewAsType throws if an ID is missing or has the wrong type, so the
 * layout must contain every ID listed here.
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

public class BindByPhoneInputFragment_ViewBinding implements Unbinder {
  private BindByPhoneInputFragment target;

  @UiThread
  public BindByPhoneInputFragment_ViewBinding(BindByPhoneInputFragment target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mIvBack'", ImageView.class);
    target.mIdIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_id, "field 'mIdIvDelete'", ImageView.class);
    target.mIdEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_id, "field 'mIdEtInputPhoneNum'", EditText.class);
    target.mIdTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_mobile_code_id, "field 'mIdTvGetCode'", TextView.class);
    target.mIdTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_policy_id, "field 'mIdTvLabel'", TextView.class);
    target.mTvRegisterTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip_id, "field 'mTvRegisterTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindByPhoneInputFragment target = this.target;
    // A binder can be used only once. Dropping target first means a second unbind call throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, which is why the delayed keyboard
    // runnable checks mIdEtInputPhoneNum for null.
    target.mIvBack = null;
    target.mIdIvDelete = null;
    target.mIdEtInputPhoneNum = null;
    target.mIdTvGetCode = null;
    target.mIdTvLabel = null;
    target.mTvRegisterTip = null;
  }
}
