/*
 * Attaches a WorksCommentBarrageFragment's list, refresh layout and empty-header view from its
 * root view, then drops them on unbind, which works once and throws if repeated.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Bind fragment view.
 */
public class WorksCommentBarrageFragment_ViewBinding implements Unbinder {
  private WorksCommentBarrageFragment target;

  @UiThread
  public WorksCommentBarrageFragment_ViewBinding(WorksCommentBarrageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // tvHeaderEmpty is taken as a plain View with no type check, unlike the two lookups above.
    target.tvHeaderEmpty = Utils.findRequiredView(source, R.id.tv_header_empty, "field 'tvHeaderEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the stored target first makes a second unbind fail the null check.
    WorksCommentBarrageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvHeaderEmpty = null;
  }
}
