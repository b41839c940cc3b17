/*
 * Binds the six @BindView fields of InputPhoneNumFragment_E from an inflated layout and clears
 * them on unbind. The constructor runs on the UI thread and must find every id; unbind works once
 * and then refuses.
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

public class InputPhoneNumFragment_E_ViewBinding implements Unbinder {
  private InputPhoneNumFragment_E target;

  @UiThread
  public InputPhoneNumFragment_E_ViewBinding(InputPhoneNumFragment_E target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw with the quoted field name, so the
    // layout must keep all six ids.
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
    InputPhoneNumFragment_E target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIdIvDelete = null;
    // Once this is null, the fragment's delayed keyboard runnable returns without acting.
    target.mIdEtInputPhoneNum = null;
    target.mIdTvGetCode = null;
    target.mIdTvLabel = null;
    target.mTvRegisterTip = null;
  }
}
