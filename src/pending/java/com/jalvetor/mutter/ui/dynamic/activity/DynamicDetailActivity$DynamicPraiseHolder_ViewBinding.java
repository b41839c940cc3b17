/*
 * Binds the praise section's total-count text, list and detail icon into DynamicPraiseHolder and
 * releases them on unbind. Only one unbind per binding is allowed.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class DynamicDetailActivity$DynamicPraiseHolder_ViewBinding implements Unbinder {
  private DynamicDetailActivity.DynamicPraiseHolder target;

  @UiThread
  public DynamicDetailActivity$DynamicPraiseHolder_ViewBinding(
      DynamicDetailActivity.DynamicPraiseHolder target, View source) {
    this.target = target;

    target.tvPraiseTotalCount = Utils.findRequiredViewAsType(source, R.id.tvPraiseTotalCount, "field 'tvPraiseTotalCount'", TextView.class);
    // rvPraiseList must be the androidx RecyclerView class. This binding only finds it and sets no
    // adapter or layout manager.
    target.rvPraiseList = Utils.findRequiredViewAsType(source, R.id.rvPraiseList, "field 'rvPraiseList'", RecyclerView.class);
    target.ivPraiseDetail = Utils.findRequiredViewAsType(source, R.id.ivPraiseDetail, "field 'ivPraiseDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity.DynamicPraiseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the views, so a repeated unbind fails the null check above.
    this.target = null;

    target.tvPraiseTotalCount = null;
    target.rvPraiseList = null;
    target.ivPraiseDetail = null;
  }
}
