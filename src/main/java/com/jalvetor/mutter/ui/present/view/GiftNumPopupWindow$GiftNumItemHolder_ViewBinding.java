/*
 * Binds the two text views of one gift-count row into its holder and clears them again: the
 * constructor fills num and numStr from the row view, and unbind sets both back to null.
 */
package com.jalvetor.mutter.ui.present.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class GiftNumPopupWindow$GiftNumItemHolder_ViewBinding implements Unbinder {
  private com.jalvetor.mutter.ui.present.view.GiftNumPopupWindow.GiftNumItemHolder holder;

  @UiThread
  public GiftNumPopupWindow$GiftNumItemHolder_ViewBinding(
      com.jalvetor.mutter.ui.present.view.GiftNumPopupWindow.GiftNumItemHolder target, View source) {
    this.holder = target;

    target.num = Utils.findRequiredViewAsType(source, R.id.tv_num_id, "field 'num'", TextView.class);
    target.numStr = Utils.findRequiredViewAsType(source, R.id.tv_item_num_str_id, "field 'numStr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.jalvetor.mutter.ui.present.view.GiftNumPopupWindow.GiftNumItemHolder holder = this.holder;
    // A second unbind finds the holder already null and throws, so the binding can be cleared only
    // once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.num = null;
    holder.numStr = null;
  }
}
