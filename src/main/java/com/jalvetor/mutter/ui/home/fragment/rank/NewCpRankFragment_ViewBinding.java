/*
 * Fills the rank fragment's refresh layout, recycler view and placeholder view fields from the
 * inflated view, and clears them in unbind. The constructor has to run first, and unbind can run
 * only once for each binding.
 */
package com.jalvetor.mutter.ui.home.fragment.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewCpRankFragment_ViewBinding implements Unbinder {
  private NewCpRankFragment target;

  @UiThread
  public NewCpRankFragment_ViewBinding(NewCpRankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is missing from the layout or the view
    // has another type, so a layout mismatch fails here instead of at first use.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCpRankFragment target = this.target;
    // The target is nulled on the first call, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.mFailedView = null;
  }
}
