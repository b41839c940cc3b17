/*
 * Binds GiftListViewHolder's title and nested RecyclerView fields to views found by id in the item
 * view, and clears them again on unbind. Utils.findRequiredViewAsType throws if either view is
 * missing or has another type. unbind may run once; a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

/**
 * @ClassName GiftWallAdapter$GiftListViewHolder_ViewBinding
 */
public class GiftWallAdapter$GiftListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GiftWallAdapter.GiftListViewHolder target;

  @UiThread
  public GiftWallAdapter$GiftListViewHolder_ViewBinding(GiftWallAdapter.GiftListViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_id, "field 'title'", TextView.class);
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_id, "field 'recyclerViewItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftWallAdapter.GiftListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerViewItem = null;
  }
}
