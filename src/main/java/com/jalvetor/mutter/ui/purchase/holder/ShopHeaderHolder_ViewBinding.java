/*
 * Fills ShopHeaderHolder's level text and icon fields from the header item view and drops both
 * references again on unbind.
 */
package com.jalvetor.mutter.ui.purchase.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ShopHeaderHolder_ViewBinding implements Unbinder {
  private ShopHeaderHolder target;

  @UiThread
  public ShopHeaderHolder_ViewBinding(ShopHeaderHolder target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type raises an error naming the field.
    target.tvDressLevel = Utils.findRequiredViewAsType(source, R.id.tv_dress_level, "field 'tvDressLevel'", TextView.class);
    target.ivDressLevel = Utils.findRequiredViewAsType(source, R.id.iv_dress_level, "field 'ivDressLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHeaderHolder target = this.target;
    // A cleared target means unbind already ran, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDressLevel = null;
    target.ivDressLevel = null;
  }
}
