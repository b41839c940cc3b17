/*
 * Connects the three view fields of a RecentlyBrowsePerActivity to views found by id under a
 * source view, and nulls them again on unbind.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RecentlyBrowsePerActivity_ViewBinding implements Unbinder {
  private RecentlyBrowsePerActivity target;

  @UiThread
  public RecentlyBrowsePerActivity_ViewBinding(RecentlyBrowsePerActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so the layout
    // must contain all three.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'errorView'", PagePlaceholderView.class);
    target.act = Utils.findRequiredViewAsType(source, R.id.act_rv, "field 'act'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyBrowsePerActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.errorView = null;
    target.act = null;
  }
}
