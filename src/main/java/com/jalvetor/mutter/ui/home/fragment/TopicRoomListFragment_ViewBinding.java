/*
 * Binds and releases the three views of TopicRoomListFragment. The constructor looks each id up in
 * the source view and assigns it to the matching fragment field, failing if a view is missing or
 * of the wrong type. unbind nulls those fields and the stored target.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicRoomListFragment_ViewBinding implements Unbinder {
  private TopicRoomListFragment target;

  @UiThread
  public TopicRoomListFragment_ViewBinding(TopicRoomListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicRoomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the IllegalStateException
    // check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mFailedView = null;
  }
}
