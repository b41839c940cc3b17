/*
 * Assigns the fragment's grid RecyclerView from its inflated layout and clears it on unbind, which
 * may be called only once per binding.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ShopRollFragment_ViewBinding implements Unbinder {
  private ShopRollFragment target;

  @UiThread
  public ShopRollFragment_ViewBinding(ShopRollFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRollFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
