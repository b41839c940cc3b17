/*
 * Connects CpValueDialog's five view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each id in source and writes the view into the dialog's
 * package-private fields. unbind nulls those fields and its own target reference, so a second
 * unbind throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.talk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class CpValueDialog_ViewBinding implements Unbinder {
  private CpValueDialog target;

  /**
   * Every view is required: findRequiredViewAsType throws if an id is missing or the view has
   * another type, so the layout must contain all five ids.
   */
  @UiThread
  public CpValueDialog_ViewBinding(CpValueDialog target, View source) {
    this.target = target;

    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg_id, "field 'mIvBg'", ImageView.class);
    target.mTvCpNum = Utils.findRequiredViewAsType(source, R.id.tv_me_cp_num_id, "field 'mTvCpNum'", TextView.class);
    target.mTvCpState = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_cp_id, "field 'mTvCpState'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc_id, "field 'mTvDesc'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_yes_id, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpValueDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mTvCpNum = null;
    target.mTvCpState = null;
    target.mTvDesc = null;
    target.mTvConfirm = null;
  }
}
