/*
 * Wires the fragment's eight bound views, the list, placeholder, operator panel and its cost and
 * action widgets, by looking each one up by id in the inflated layout, and clears every one of
 * those fields on unbind. After unbind the fragment's view fields are null until a new binding is
 * made, so code that touches them, such as the operator panel updates, must not run then.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.PagePlaceholderView;

public class ShopHeadgearPurFragment_ViewBinding implements Unbinder {
  private ShopHeadgearPurFragment target;

  @UiThread
  public ShopHeadgearPurFragment_ViewBinding(ShopHeadgearPurFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'errorView'", PagePlaceholderView.class);
    // operatorLayout is declared as a plain View, so the untyped lookup is enough and no widget
    // class is passed.
    target.operatorLayout = Utils.findRequiredView(source, R.id.ll_operator, "field 'operatorLayout'");
    target.tvPatchCost = Utils.findRequiredViewAsType(source, R.id.tv_patch_coast, "field 'tvPatchCost'", TextView.class);
    target.ivPatchCost = Utils.findRequiredViewAsType(source, R.id.iv_patch_coast, "field 'ivPatchCost'", ImageView.class);
    target.tvDressGetNow = Utils.findRequiredViewAsType(source, R.id.tv_dress_getnow, "field 'tvDressGetNow'", TextView.class);
    target.tvDressExChange = Utils.findRequiredViewAsType(source, R.id.tv_dress_exchange, "field 'tvDressExChange'", TextView.class);
    target.tvDressGive = Utils.findRequiredViewAsType(source, R.id.tv_dress_give, "field 'tvDressGive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHeadgearPurFragment target = this.target;
    // target is nulled right after this check, so only the first unbind clears the fields and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.errorView = null;
    target.operatorLayout = null;
    target.tvPatchCost = null;
    target.ivPatchCost = null;
    target.tvDressGetNow = null;
    target.tvDressExChange = null;
    target.tvDressGive = null;
  }
}
