/*
 * Attaches the list, refresh layout and placeholder views of the bill fragment to its fields once
 * the fragment layout is inflated, and detaches them in unbind. The fragment's callbacks check
 * smartRefreshLayout for null, which is the state unbind leaves behind.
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

public class BillPerFragment_ViewBinding implements Unbinder {
  private BillPerFragment target;

  @UiThread
  public BillPerFragment_ViewBinding(BillPerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'errorView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPerFragment target = this.target;
    // The first unbind clears target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.errorView = null;
  }
}
