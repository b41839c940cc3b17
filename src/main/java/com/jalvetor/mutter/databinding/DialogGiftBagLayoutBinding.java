/*
 * Declares the seven views of a gift-bag dialog layout as public final fields that a concrete
 * subclass fills once from its constructor; the type declares no bindable variables.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogGiftBagLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDialogGiftBagBg;

  @NonNull
  public final ImageView ivDialogGiftBagName;

  @NonNull
  public final LinearLayout llGiftBagPay;

  @NonNull
  public final RecyclerView rvDialogGiftBag;

  @NonNull
  public final TextView tvDialogGiftBagDesc;

  @NonNull
  public final TextView tvGiftBagOldPrice;

  @NonNull
  public final TextView tvGiftBagPrice;

  /**
   * Takes the views in a fixed order that the subclass must follow when it passes array slots in;
   * each view is stored once, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected DialogGiftBagLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDialogGiftBagBg, ImageView ivDialogGiftBagName, LinearLayout llGiftBagPay,
      RecyclerView rvDialogGiftBag, TextView tvDialogGiftBagDesc, TextView tvGiftBagOldPrice,
      TextView tvGiftBagPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDialogGiftBagBg = ivDialogGiftBagBg;
    this.ivDialogGiftBagName = ivDialogGiftBagName;
    this.llGiftBagPay = llGiftBagPay;
    this.rvDialogGiftBag = rvDialogGiftBag;
    this.tvDialogGiftBagDesc = tvDialogGiftBagDesc;
    this.tvGiftBagOldPrice = tvGiftBagOldPrice;
    this.tvGiftBagPrice = tvGiftBagPrice;
  }
}
