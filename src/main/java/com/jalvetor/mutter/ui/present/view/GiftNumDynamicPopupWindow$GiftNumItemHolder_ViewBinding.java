/*
 * Fills a GiftNumItemHolder's two text views and its bottom-line view from the item layout, and
 * clears them again on unbind. Each lookup is required, so an item layout lacking one of the IDs
 * fails in the constructor instead of leaving a null field.
 */
package com.jalvetor.mutter.ui.present.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class GiftNumDynamicPopupWindow$GiftNumItemHolder_ViewBinding implements Unbinder {
  private GiftNumDynamicPopupWindow.GiftNumItemHolder holder;

  @UiThread
  public GiftNumDynamicPopupWindow$GiftNumItemHolder_ViewBinding(
      GiftNumDynamicPopupWindow.GiftNumItemHolder holder, View source) {
    this.holder = holder;

    holder.num = Utils.findRequiredViewAsType(source, R.id.tv_num_id, "field 'num'", TextView.class);
    holder.numStr = Utils.findRequiredViewAsType(source, R.id.tv_item_num_str_id, "field 'numStr'", TextView.class);
    // The bottom line is used only as a plain View, so it is looked up without a type check.
    holder.viewBottomLine = Utils.findRequiredView(source, R.id.view_item_bottom_line_id, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftNumDynamicPopupWindow.GiftNumItemHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.num = null;
    holder.numStr = null;
    holder.viewBottomLine = null;
  }
}
