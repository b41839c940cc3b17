/*
 * Binds a daily/week rank row holder's rank text, two avatars, names, gap text and score text from
 * the row view by id and type. unbind clears them again. The constructor has to run first, and
 * unbind can run only once for each binding.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class DailyWeekRankAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private DailyWeekRankAdapter.ListViewHolder target;

  @UiThread
  public DailyWeekRankAdapter$ListViewHolder_ViewBinding(DailyWeekRankAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view is not of the requested
    // type.
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.cp_avatar1 = Utils.findRequiredViewAsType(source, R.id.cp_avatar1, "field 'cp_avatar1'", RoundImageView.class);
    target.cp_avatar2 = Utils.findRequiredViewAsType(source, R.id.cp_avatar2, "field 'cp_avatar2'", RoundImageView.class);
    target.cp_names = Utils.findRequiredViewAsType(source, R.id.cp_names, "field 'cp_names'", TextView.class);
    target.tv_rank_cha = Utils.findRequiredViewAsType(source, R.id.tv_rank_cha, "field 'tv_rank_cha'", TextView.class);
    target.tv_intimacy_value = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_value, "field 'tv_intimacy_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyWeekRankAdapter.ListViewHolder target = this.target;
    // Reached on a repeat unbind, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.tv_rank = null;
    target.cp_avatar1 = null;
    target.cp_avatar2 = null;
    target.cp_names = null;
    target.tv_rank_cha = null;
    target.tv_intimacy_value = null;
  }
}
