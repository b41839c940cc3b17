/*
 * Connects InputPhoneNumFragment_B's view fields to views found under a root View. The constructor
 * looks up each one by ID and casts it to its declared type. unbind sets them all back to null.
 * Utils.findRequiredViewAsType throws when an ID is missing or the view has another type, so the
 * layout must contain every ID listed here. Construction and unbind must run once each, in that
 * order.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class InputPhoneNumFragment_B_ViewBinding implements Unbinder {
  private InputPhoneNumFragment_B target;

  /**
   * Must run on the UI thread, because it reads views from the hierarchy under source.
   */
  @UiThread
  public InputPhoneNumFragment_B_ViewBinding(InputPhoneNumFragment_B target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_id, "field 'mTvTitle'", TextView.class);
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_user_agreement_id, "field 'mTvUserAgreement'", TextView.class);
    target.mTvPrivateAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_private_private_id, "field 'mTvPrivateAgreement'", TextView.class);
    target.mIdEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_id, "field 'mIdEtInputPhoneNum'", EditText.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile_id, "field 'tvMobile'", TextView.class);
    target.mLlPhoneInput = Utils.findRequiredViewAsType(source, R.id.ll_mobile_put_id, "field 'mLlPhoneInput'", LinearLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc_id, "field 'mTvDesc'", TextView.class);
    target.mIvLoginWeChat = Utils.findRequiredViewAsType(source, R.id.iv_wechat_id, "field 'mIvLoginWeChat'", ImageView.class);
    target.mIvLoginQq = Utils.findRequiredViewAsType(source, R.id.iv_qq_login_id, "field 'mIvLoginQq'", ImageView.class);
    target.mLlThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_third_id, "field 'mLlThirdLogin'", RelativeLayout.class);
    target.mTvOtherLoginType = Utils.findRequiredViewAsType(source, R.id.tv_bottom_login_id, "field 'mTvOtherLoginType'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDelete'", ImageView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'feedback'", TextView.class);
    // This lookup uses the ID from the cn.smssdk resources that the fragment declares, so that
    // library's ID must exist in this layout.
    target.checkbox = Utils.findRequiredViewAsType(source, cn.smssdk.R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.phoneLogin, "field 'phoneLogin'", ImageView.class);
    // The cast is to LinearLayoutCompat, matching the field type the fragment's enable and click
    // handling uses.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayoutCompat.class);
    target.secVerify = Utils.findRequiredViewAsType(source, R.id.sec_verify, "field 'secVerify'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the target fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_B target = this.target;
    // Once target is null, a second unbind call throws here instead of running quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor filled is cleared here, so the fragment holds no views after
    // unbind. Any click or event handler that runs after this point would see nulls.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvUserAgreement = null;
    target.mTvPrivateAgreement = null;
    target.mIdEtInputPhoneNum = null;
    target.tvMobile = null;
    target.mLlPhoneInput = null;
    target.mTvDesc = null;
    target.mIvLoginWeChat = null;
    target.mIvLoginQq = null;
    target.mLlThirdLogin = null;
    target.mTvOtherLoginType = null;
    target.mDelete = null;
    target.feedback = null;
    target.checkbox = null;
    target.phoneLogin = null;
    target.loginLayout = null;
    target.secVerify = null;
  }
}
