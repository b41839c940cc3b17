/*
 * Binds the voice recommendation fragment's list, refresh layout and placeholder view from an
 * inflated view into its fields, and clears them on unbind. The constructor fails if any of the
 * three ids is missing or holds another view type. unbind may run only once, because a second call
 * finds the target already cleared and throws.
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

public class VoiceRecommendFragment_ViewBinding implements Unbinder {
  private VoiceRecommendFragment target;

  @UiThread
  public VoiceRecommendFragment_ViewBinding(VoiceRecommendFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mFailedView = null;
  }
}
