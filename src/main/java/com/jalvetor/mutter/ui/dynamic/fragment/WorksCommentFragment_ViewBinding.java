/*
 * Binds a WorksCommentFragment's list, refresh layout, input row and empty-header view from its
 * root view, then nulls all seven on unbind. Six lookups check the widget class, while the empty
 * header is taken as any View; unbind works once and throws afterwards.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
public class WorksCommentFragment_ViewBinding implements Unbinder {
  private WorksCommentFragment target;

  @UiThread
  public WorksCommentFragment_ViewBinding(WorksCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Among the fragment bindings in this package, tvInput, tvAtFriend, ivFace and ivSelectImg are
    // bound only here, so this fragment's layout must hold them.
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", TextView.class);
    target.tvAtFriend = Utils.findRequiredViewAsType(source, R.id.tvAtFriend, "field 'tvAtFriend'", TextView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'ivFace'", ImageView.class);
    target.ivSelectImg = Utils.findRequiredViewAsType(source, R.id.ivSelectImg, "field 'ivSelectImg'", ImageView.class);
    target.tvHeaderEmpty = Utils.findRequiredView(source, R.id.tv_header_empty, "field 'tvHeaderEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable while the stored reference is cleared, so a
    // repeated unbind reaches the null check.
    WorksCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvInput = null;
    target.tvAtFriend = null;
    target.ivFace = null;
    target.ivSelectImg = null;
    target.tvHeaderEmpty = null;
  }
}
