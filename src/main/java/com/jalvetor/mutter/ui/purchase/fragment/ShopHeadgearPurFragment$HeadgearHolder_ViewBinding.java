/*
 * Fills the four view fields of a ShopHeadgearPurFragment.HeadgearHolder by looking up required
 * views of the expected widget types inside the item's root view, and nulls them again when unbind
 * is called. The binding holds the holder only from construction until the first unbind.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ShopHeadgearPurFragment$HeadgearHolder_ViewBinding implements Unbinder {
  private ShopHeadgearPurFragment.HeadgearHolder target;

  @UiThread
  public ShopHeadgearPurFragment$HeadgearHolder_ViewBinding(ShopHeadgearPurFragment.HeadgearHolder target,
      View source) {
    this.target = target;

    target.headgearIcon = Utils.findRequiredViewAsType(source, R.id.iv_dress, "field 'headgearIcon'", ImageView.class);
    target.headgearName = Utils.findRequiredViewAsType(source, R.id.tv_dress_name, "field 'headgearName'", TextView.class);
    target.headgearTime = Utils.findRequiredViewAsType(source, R.id.tv_dress_time, "field 'headgearTime'", TextView.class);
    target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHeadgearPurFragment.HeadgearHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headgearIcon = null;
    target.headgearName = null;
    target.headgearTime = null;
    target.panel = null;
  }
}
