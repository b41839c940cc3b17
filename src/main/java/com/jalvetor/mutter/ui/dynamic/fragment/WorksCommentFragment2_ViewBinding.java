/*
 * Binds the list and refresh layout of a WorksCommentFragment2 from its root view and nulls both
 * on unbind. Each lookup throws if its id is absent or of another class, and unbind throws if
 * called twice.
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
public class WorksCommentFragment2_ViewBinding implements Unbinder {
  private WorksCommentFragment2 target;

  @UiThread
  public WorksCommentFragment2_ViewBinding(WorksCommentFragment2 target, View source) {
    this.target = target;

    // Both ids match those used by the other comment fragment bindings in this package.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksCommentFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
