/*
 * Butter Knife view binding for TalkSettingActivity. The constructor looks up each bound id in the
 * source view and writes the result into the activity's matching field, so those fields are usable
 * once it returns. unbind nulls the same fields and drops the activity reference, and it may run
 * only once.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;

public class TalkSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; a null value marks the bindings as cleared.
   */
  private TalkSettingActivity target;

  @UiThread
  public TalkSettingActivity_ViewBinding(TalkSettingActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'mIvPic'", AvatarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'mTvName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex_id, "field 'mIvSex'", GenderView.class);
    target.mTvAgeCity = Utils.findRequiredViewAsType(source, R.id.tv_user_age_id, "field 'mTvAgeCity'", TextView.class);
    target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_top_user_info_id, "field 'mRlUserInfo'", ConstraintLayout.class);
    // Fields declared as plain View use findRequiredView, which checks presence but needs no cast.
    target.mTvDeleteHistory = Utils.findRequiredView(source, R.id.layout_chat_de_history_id, "field 'mTvDeleteHistory'");
    target.mTvAddBlack = Utils.findRequiredView(source, R.id.layout_pull_black_id, "field 'mTvAddBlack'");
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_chat_remark_id, "field 'mTvRemark'", TextView.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_chat_remark_id, "field 'mLlRemark'", LinearLayout.class);
    target.mTvAddDepthFriend = Utils.findRequiredViewAsType(source, R.id.layout_friend_add_depth_id, "field 'mTvAddDepthFriend'", LinearLayout.class);
    target.mTvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title_id, "field 'mTvUserTitle'", TextView.class);
    target.mLlUserTitle = Utils.findRequiredViewAsType(source, R.id.ll_info_title_id, "field 'mLlUserTitle'", LinearLayout.class);
    target.mLlReport = Utils.findRequiredViewAsType(source, R.id.ll_chat_report_id, "field 'mLlReport'", LinearLayout.class);
    target.layoutApprenticeship = Utils.findRequiredView(source, R.id.layoutApprenticeship, "field 'layoutApprenticeship'");
    target.layoutAccepting = Utils.findRequiredView(source, R.id.layoutAccepting, "field 'layoutAccepting'");
    target.layoutFirstContent = Utils.findRequiredViewAsType(source, R.id.layoutFirstContent, "field 'layoutFirstContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkSettingActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity once unbind completes.
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mTvAgeCity = null;
    target.mRlUserInfo = null;
    target.mTvDeleteHistory = null;
    target.mTvAddBlack = null;
    target.mTvRemark = null;
    target.mLlRemark = null;
    target.mTvAddDepthFriend = null;
    target.mTvUserTitle = null;
    target.mLlUserTitle = null;
    target.mLlReport = null;
    target.layoutApprenticeship = null;
    target.layoutAccepting = null;
    target.layoutFirstContent = null;
  }
}
