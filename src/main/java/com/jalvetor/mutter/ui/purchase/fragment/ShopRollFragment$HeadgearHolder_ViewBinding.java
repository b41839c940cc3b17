/*
 * Connects a HeadgearHolder's four view fields to views found in its item layout and lets them be
 * released through unbind. The constructor must run with the item root before the holder binds any
 * data, and unbind may run only once.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ShopRollFragment$HeadgearHolder_ViewBinding implements Unbinder {
  private ShopRollFragment.HeadgearHolder target;

  @UiThread
  public ShopRollFragment$HeadgearHolder_ViewBinding(ShopRollFragment.HeadgearHolder target,
      View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the id is missing from the item
    // layout or the view found has another type.
    target.headgearIcon = Utils.findRequiredViewAsType(source, R.id.iv_dress, "field 'headgearIcon'", ImageView.class);
    target.headgearName = Utils.findRequiredViewAsType(source, R.id.tv_dress_name, "field 'headgearName'", TextView.class);
    target.headgearTime = Utils.findRequiredViewAsType(source, R.id.tv_dress_time, "field 'headgearTime'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRollFragment.HeadgearHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.headgearIcon = null;
    target.headgearName = null;
    target.headgearTime = null;
    target.tvMsg = null;
  }
}
