/*
 * Holds the child-view bindings for a ShopToolPurBar. The constructor looks up each required view
 * in source by id and assigns it to the matching field, checking its type. unbind clears every
 * field and the target reference. A second unbind throws, so each binding can be released only
 * once.
 */
package com.jalvetor.mutter.ui.purchase.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ShopToolPurBar_ViewBinding implements Unbinder {
  private ShopToolPurBar target;

  @UiThread
  public ShopToolPurBar_ViewBinding(ShopToolPurBar target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent from source or its view has the wrong class,
    // so the layout must contain all seven ids.
    target.back = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'back'", ImageView.class);
    target.myGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_me_gold_number_id, "field 'myGoldNum'", TextView.class);
    target.topBarGold = Utils.findRequiredViewAsType(source, R.id.fl_bar_gold_top_id, "field 'topBarGold'", FrameLayout.class);
    target.fragmentNum = Utils.findRequiredViewAsType(source, R.id.tv_me_ft_number_id, "field 'fragmentNum'", TextView.class);
    target.topBarFragment = Utils.findRequiredViewAsType(source, R.id.fl_shop_top_bar_id, "field 'topBarFragment'", FrameLayout.class);
    target.packageRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_shop_me_dress_point_id, "field 'packageRedPoint'", ImageView.class);
    target.myPackage = Utils.findRequiredViewAsType(source, R.id.ll_me_dress_id, "field 'myPackage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopToolPurBar target = this.target;
    // Clearing target first makes this the guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.myGoldNum = null;
    target.topBarGold = null;
    target.fragmentNum = null;
    target.topBarFragment = null;
    target.packageRedPoint = null;
    target.myPackage = null;
  }
}
