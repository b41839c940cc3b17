/*
 * Binds CpListActivity's eight annotated view fields to views found under a root view and nulls
 * them again in unbind. Fields declared as plain View use findRequiredView, which performs no
 * class check. The rest use findRequiredViewAsType, which also checks the view's class.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.LimitViewPager;

public class CpListActivity_ViewBinding implements Unbinder {
  private CpListActivity target;

  @UiThread
  public CpListActivity_ViewBinding(CpListActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", LimitViewPager.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_new_cp = Utils.findRequiredViewAsType(source, R.id.tv_new_cp, "field 'tv_new_cp'", TextView.class);
    // iv_back is typed only as View in the activity, so it is looked up without a cast.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_total_line = Utils.findRequiredViewAsType(source, R.id.iv_total_line, "field 'iv_total_line'", ImageView.class);
    target.iv_cp_line = Utils.findRequiredViewAsType(source, R.id.iv_cp_line, "field 'iv_cp_line'", ImageView.class);
    target.top = Utils.findRequiredView(source, cn.smssdk.R.id.top, "field 'top'");
    target.iv_rank_tips = Utils.findRequiredView(source, R.id.iv_rank_tips, "field 'iv_rank_tips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CpListActivity target = this.target;
    // unbind is single-use: the first call clears target, and a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tv_total = null;
    target.tv_new_cp = null;
    target.iv_back = null;
    target.iv_total_line = null;
    target.iv_cp_line = null;
    target.top = null;
    target.iv_rank_tips = null;
  }
}
