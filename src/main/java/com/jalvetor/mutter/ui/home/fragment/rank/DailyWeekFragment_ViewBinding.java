/*
 * Connects DailyWeekFragment's ranking views to its fields from an inflated root view, and nulls
 * them again on unbind. These cover the refresh layout and list, the podium avatars, names, hearts
 * and intimacy texts, and the bottom self card. All twenty-seven fields are looked up as required
 * views, so a layout lacking any of these ids makes the constructor throw.
 */
package com.jalvetor.mutter.ui.home.fragment.rank;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DailyWeekFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Afterwards it is null, which marks the binding as cleared.
   */
  private DailyWeekFragment target;

  @UiThread
  public DailyWeekFragment_ViewBinding(DailyWeekFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted field name is used in that message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
    target.top1_left_avatar = Utils.findRequiredViewAsType(source, R.id.top1_left_avatar, "field 'top1_left_avatar'", RoundImageView.class);
    target.top1_right_avatar = Utils.findRequiredViewAsType(source, R.id.top1_right_avatar, "field 'top1_right_avatar'", RoundImageView.class);
    target.top2_left_avatar = Utils.findRequiredViewAsType(source, R.id.top2_left_avatar, "field 'top2_left_avatar'", RoundImageView.class);
    target.top2_right_avatar = Utils.findRequiredViewAsType(source, R.id.top2_right_avatar, "field 'top2_right_avatar'", RoundImageView.class);
    target.top3_left_avatar = Utils.findRequiredViewAsType(source, R.id.top3_left_avatar, "field 'top3_left_avatar'", RoundImageView.class);
    target.top3_right_avatar = Utils.findRequiredViewAsType(source, R.id.top3_right_avatar, "field 'top3_right_avatar'", RoundImageView.class);
    target.tv_top1_name1 = Utils.findRequiredViewAsType(source, R.id.tv_top1_name1, "field 'tv_top1_name1'", TextView.class);
    target.tv_top1_name2 = Utils.findRequiredViewAsType(source, R.id.tv_top1_name2, "field 'tv_top1_name2'", TextView.class);
    target.tv_top2_name1 = Utils.findRequiredViewAsType(source, R.id.tv_top2_name1, "field 'tv_top2_name1'", TextView.class);
    target.tv_top2_name2 = Utils.findRequiredViewAsType(source, R.id.tv_top2_name2, "field 'tv_top2_name2'", TextView.class);
    target.tv_top3_name1 = Utils.findRequiredViewAsType(source, R.id.tv_top3_name1, "field 'tv_top3_name1'", TextView.class);
    target.tv_top3_name2 = Utils.findRequiredViewAsType(source, R.id.tv_top3_name2, "field 'tv_top3_name2'", TextView.class);
    // The three heart marks are fetched as plain View without a type check, matching their
    // View-typed fields. Any view type under these ids is accepted.
    target.iv_top1_heart = Utils.findRequiredView(source, R.id.iv_top1_heart, "field 'iv_top1_heart'");
    target.iv_top2_heart = Utils.findRequiredView(source, R.id.iv_top2_heart, "field 'iv_top2_heart'");
    target.iv_top3_heart = Utils.findRequiredView(source, R.id.iv_top3_heart, "field 'iv_top3_heart'");
    target.bottom_left_avatar = Utils.findRequiredViewAsType(source, R.id.bottom_left_avatar, "field 'bottom_left_avatar'", RoundImageView.class);
    target.bottom_right_avatar = Utils.findRequiredViewAsType(source, R.id.bottom_right_avatar, "field 'bottom_right_avatar'", RoundImageView.class);
    target.bottom_cp_names = Utils.findRequiredViewAsType(source, R.id.bottom_cp_names, "field 'bottom_cp_names'", TextView.class);
    target.tv_bottom_cha = Utils.findRequiredViewAsType(source, R.id.tv_bottom_cha, "field 'tv_bottom_cha'", TextView.class);
    target.tv_intimacy_value = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_value, "field 'tv_intimacy_value'", TextView.class);
    target.tv_top1_intimacy = Utils.findRequiredViewAsType(source, R.id.tv_top1_intimacy, "field 'tv_top1_intimacy'", TextView.class);
    target.tv_top2_intimacy = Utils.findRequiredViewAsType(source, R.id.tv_top2_intimacy, "field 'tv_top2_intimacy'", TextView.class);
    target.tv_top3_intimacy = Utils.findRequiredViewAsType(source, R.id.tv_top3_intimacy, "field 'tv_top3_intimacy'", TextView.class);
    target.tv_self_rank = Utils.findRequiredViewAsType(source, R.id.tv_self_rank, "field 'tv_self_rank'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    DailyWeekFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree. Fragment code that
    // touches these fields after unbind meets null.
    target.smartRefreshLayout = null;
    target.recycler_view = null;
    target.mFailedView = null;
    target.top1_left_avatar = null;
    target.top1_right_avatar = null;
    target.top2_left_avatar = null;
    target.top2_right_avatar = null;
    target.top3_left_avatar = null;
    target.top3_right_avatar = null;
    target.tv_top1_name1 = null;
    target.tv_top1_name2 = null;
    target.tv_top2_name1 = null;
    target.tv_top2_name2 = null;
    target.tv_top3_name1 = null;
    target.tv_top3_name2 = null;
    target.iv_top1_heart = null;
    target.iv_top2_heart = null;
    target.iv_top3_heart = null;
    target.bottom_left_avatar = null;
    target.bottom_right_avatar = null;
    target.bottom_cp_names = null;
    target.tv_bottom_cha = null;
    target.tv_intimacy_value = null;
    target.tv_top1_intimacy = null;
    target.tv_top2_intimacy = null;
    target.tv_top3_intimacy = null;
    target.tv_self_rank = null;
  }
}
