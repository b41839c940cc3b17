/*
 * Binds GiftWallItemViewHolder's image, count and name fields to the item view's views by id, and
 * nulls them in unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if the view is
 * missing or has another type. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

/**
 * @ClassName GiftWallListAdapter$GiftWallItemViewHolder_ViewBinding
 */
public class GiftWallListAdapter$GiftWallItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private GiftWallListAdapter.GiftWallItemViewHolder target;

  @UiThread
  public GiftWallListAdapter$GiftWallItemViewHolder_ViewBinding(
      GiftWallListAdapter.GiftWallItemViewHolder target, View source) {
    this.target = target;

    target.giftPic = Utils.findRequiredViewAsType(source, R.id.iv_gift_image, "field 'giftPic'", ImageView.class);
    target.giftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'giftNum'", TextView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'giftName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftWallListAdapter.GiftWallItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftPic = null;
    target.giftNum = null;
    target.giftName = null;
  }
}
