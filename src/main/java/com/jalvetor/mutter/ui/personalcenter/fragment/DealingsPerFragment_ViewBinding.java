/*
 * Binds the fragment's recycler view, refresh layout and placeholder view by id from its inflated
 * root, and fails at once if any is missing or of another type. unbind nulls all three fields,
 * after which finishRefreshing returns early. A second unbind throws.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DealingsPerFragment_ViewBinding implements Unbinder {
  private DealingsPerFragment target;

  @UiThread
  public DealingsPerFragment_ViewBinding(DealingsPerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'errorView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealingsPerFragment target = this.target;
    // The target reference is dropped before its fields are cleared, so any later unbind trips
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.errorView = null;
  }
}
