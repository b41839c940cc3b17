/*
 * Connects InputPhoneNumFragment_A's @BindView fields to views found in an inflated layout, and
 * later clears them. The constructor must run on the UI thread and fills all ten fields at once;
 * unbind undoes that exactly once, after which the fragment's view fields are null.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AgreementView;

public class InputPhoneNumFragment_A_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between binding and unbind; null marks the bindings as cleared.
   */
  private InputPhoneNumFragment_A target;

  @UiThread
  public InputPhoneNumFragment_A_ViewBinding(InputPhoneNumFragment_A target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the given class, so dropping an id from the layout breaks binding.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_id, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc_id, "field 'mTvDesc'", TextView.class);
    target.mIdEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_id, "field 'mIdEtInputPhoneNum'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_id, "field 'mIvDelete'", ImageView.class);
    target.mRlPhoneInput = Utils.findRequiredViewAsType(source, R.id.rl_phone_input, "field 'mRlPhoneInput'", RelativeLayout.class);
    target.mLoginAgreeView = Utils.findRequiredViewAsType(source, R.id.id_view_login_agree_id, "field 'mLoginAgreeView'", AgreementView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_mobile_code_id, "field 'mTvGetCode'", TextView.class);
    target.mIvLoginWeChat = Utils.findRequiredViewAsType(source, R.id.iv_wechat_id, "field 'mIvLoginWeChat'", ImageView.class);
    target.mIvLoginQq = Utils.findRequiredViewAsType(source, R.id.iv_qq_login_id, "field 'mIvLoginQq'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_A target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // After these assignments, any fragment code that touches a view field gets null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mIdEtInputPhoneNum = null;
    target.mIvDelete = null;
    target.mRlPhoneInput = null;
    target.mLoginAgreeView = null;
    target.mTvGetCode = null;
    target.mIvLoginWeChat = null;
    target.mIvLoginQq = null;
  }
}
