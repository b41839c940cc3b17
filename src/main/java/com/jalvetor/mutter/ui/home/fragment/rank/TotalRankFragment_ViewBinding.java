package com.jalvetor.mutter.ui.home.fragment.rank;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

/**
 * Binds TotalRankFragment's pager, both tabs and the indicator. A missing id or a wrong view type
 * throws.
 */
public class TotalRankFragment_ViewBinding implements Unbinder {
  private TotalRankFragment target;

  @UiThread
  public TotalRankFragment_ViewBinding(TotalRankFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_daily = Utils.findRequiredViewAsType(source, R.id.tv_daily, "field 'tv_daily'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    // title_bg is declared as a plain View, so it is looked up without a type check.
    target.title_bg = Utils.findRequiredView(source, R.id.title_bg, "field 'title_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalRankFragment target = this.target;
    // A second unbind throws. Clearing the fields stops the fragment referring to its views
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tv_daily = null;
    target.tv_week = null;
    target.title_bg = null;
  }
}
