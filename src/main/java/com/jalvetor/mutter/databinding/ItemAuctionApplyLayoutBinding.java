/*
 * Gives typed access to six id'd views of R.layout.item_auction_apply_layout and declares no bound
 * variables. Anything the views show beyond the XML is set on these fields by the caller.
 * ItemAuctionApplyLayoutBindingImpl finds the views and passes them to the protected constructor.
 * The static inflate and bind methods hand the layout id to ViewDataBinding and return the result
 * as this type.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding for the item_auction_apply_layout layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemAuctionApplyLayoutBinding extends ViewDataBinding {
  /**
   * Declared a TextView; this binding attaches no listener, so any click handling is set by the
   * caller.
   */
  @NonNull
  public final android.widget.TextView applyButton;

  @NonNull
  public final android.widget.TextView auctionContent;

  @NonNull
  public final android.widget.ImageView blindBoxIcon;

  @NonNull
  public final android.widget.ImageView giftIcon;

  @NonNull
  public final android.widget.ImageView userAvatar;

  @NonNull
  public final android.widget.TextView userName;

  /**
   * Argument order must match what ItemAuctionApplyLayoutBindingImpl passes; the TextViews and
   * ImageViews share types, so a swap still compiles.
   */
  protected ItemAuctionApplyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView applyButton,
      android.widget.TextView auctionContent,
      android.widget.ImageView blindBoxIcon,
      android.widget.ImageView giftIcon,
      android.widget.ImageView userAvatar,
      android.widget.TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.auctionContent = auctionContent;
    this.blindBoxIcon = blindBoxIcon;
    this.giftIcon = giftIcon;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @NonNull
  public static ItemAuctionApplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component from DataBindingUtil, null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAuctionApplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With the explicit type argument no cast is written, but a layout bound to another type still
    // fails here with ClassCastException.
    return ViewDataBinding.<ItemAuctionApplyLayoutBinding>inflateInternal(inflater, R.layout.item_auction_apply_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAuctionApplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so root layout params are ignored.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAuctionApplyLayoutBinding bind(@NonNull View view) {
    // Returns a binding already on view if there is one; otherwise binds view as this layout's
    // root.
    return (ItemAuctionApplyLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_auction_apply_layout);
  }
}
