/*
 * Fills WorksCommentEmptyFragment's single list field from its root view by id, failing if the id
 * is absent or not a RecyclerView, and nulls it on unbind; a second unbind throws.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

/**
 * Bind fragment view.
 */
public class WorksCommentEmptyFragment_ViewBinding implements Unbinder {
  private WorksCommentEmptyFragment target;

  @UiThread
  public WorksCommentEmptyFragment_ViewBinding(WorksCommentEmptyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_id, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksCommentEmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes the null check the once-only guard.
    this.target = null;

    target.mRecyclerView = null;
  }
}
