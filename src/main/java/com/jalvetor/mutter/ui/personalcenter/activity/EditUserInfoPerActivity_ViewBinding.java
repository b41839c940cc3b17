/*
 * Connects EditUserInfoPerActivity's view fields to its layout. The constructor looks up each id
 * under a source view and casts the result to the field's type. unbind sets every field back to
 * null, so the activity no longer holds the views. A binding is single-use: after unbind the
 * target is cleared, and a second unbind throws.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

/** Binds the @BindView fields of EditUserInfoPerActivity, in the form of the other _ViewBinding classes. */
public class EditUserInfoPerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as the sign of a repeated
   * call.
   */
  private EditUserInfoPerActivity target;

  @UiThread
  public EditUserInfoPerActivity_ViewBinding(EditUserInfoPerActivity target) {
    // Looks the views up in the window's decor view, so it must run after the activity's content
    // view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoPerActivity_ViewBinding(EditUserInfoPerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class. The quoted field name goes into that error message, so keep it in step when
    // renaming a field.
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_edit_gender_id, "field 'rlGender'", RelativeLayout.class);
    target.rlUserPic = Utils.findRequiredViewAsType(source, R.id.rl_user_head_id, "field 'rlUserPic'", RelativeLayout.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rl_user_nick_name_id, "field 'rlNickName'", RelativeLayout.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_user_birthday_id, "field 'rlBirthday'", RelativeLayout.class);
    target.rlDesc = Utils.findRequiredViewAsType(source, R.id.rl_user_desc_id, "field 'rlDesc'", RelativeLayout.class);
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_user_citys_id, "field 'rlCity'", RelativeLayout.class);
    target.rlDrift = Utils.findRequiredViewAsType(source, R.id.rl_user_drift_id, "field 'rlDrift'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'pic'", RoundImageView.class);
    target.picProgress = Utils.findRequiredViewAsType(source, R.id.tv_speed_id, "field 'picProgress'", TextView.class);
    target.picError = Utils.findRequiredViewAsType(source, R.id.fl_head_error_id, "field 'picError'", FrameLayout.class);
    target.tvDrift = Utils.findRequiredViewAsType(source, R.id.tv_voice_card_id, "field 'tvDrift'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname_id, "field 'nickName'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday_id, "field 'birthday'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.citys_id, "field 'city'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc_id, "field 'desc'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender_id, "field 'gender'", TextView.class);
    target.soulTagLayout = Utils.findRequiredViewAsType(source, R.id.soulTagLayout, "field 'soulTagLayout'", RelativeLayout.class);
    target.soulTags = Utils.findRequiredViewAsType(source, R.id.soulTags, "field 'soulTags'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textCompleteIng = Utils.findRequiredViewAsType(source, R.id.textCompleteIng, "field 'textCompleteIng'", TextView.class);
    target.layoutPercentGift = Utils.findRequiredViewAsType(source, R.id.layoutPercentGift, "field 'layoutPercentGift'", FrameLayout.class);
    // Every field assigned here has a matching null assignment in unbind; a view added to one list
    // must be added to the other as well.
    target.svgaPercentGift = Utils.findRequiredViewAsType(source, R.id.svgaPercentGift, "field 'svgaPercentGift'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoPerActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the activity even
    // though the activity object lives on.
    this.target = null;

    target.rlGender = null;
    target.rlUserPic = null;
    target.rlNickName = null;
    target.rlBirthday = null;
    target.rlDesc = null;
    target.rlCity = null;
    target.rlDrift = null;
    target.recyclerView = null;
    target.pic = null;
    target.picProgress = null;
    target.picError = null;
    target.tvDrift = null;
    target.nickName = null;
    target.birthday = null;
    target.city = null;
    target.desc = null;
    target.gender = null;
    target.soulTagLayout = null;
    target.soulTags = null;
    target.progressBar = null;
    target.textCompleteIng = null;
    target.layoutPercentGift = null;
    target.svgaPercentGift = null;
  }
}
