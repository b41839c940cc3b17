/*
 * Gives typed access to four id'd views of R.layout.item_auction_gift and declares no bound
 * variables, so the caller fills the views itself. ItemAuctionGiftBindingImpl finds the views and
 * hands them to the protected constructor. The static inflate and bind methods pass the layout id
 * to ViewDataBinding and return the result as this type.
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
 * Binding for the item_auction_gift layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemAuctionGiftBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView giftBackground;

  @NonNull
  public final android.widget.ImageView giftIcon;

  @NonNull
  public final android.widget.TextView giftName;

  @NonNull
  public final android.widget.TextView giftPrice;

  /**
   * Order matters: giftBackground and giftIcon are both ImageViews and giftName and giftPrice both
   * TextViews, so a swap would compile yet fill the wrong view.
   */
  protected ItemAuctionGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView giftBackground,
      android.widget.ImageView giftIcon,
      android.widget.TextView giftName,
      android.widget.TextView giftPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftBackground = giftBackground;
    this.giftIcon = giftIcon;
    this.giftName = giftName;
    this.giftPrice = giftPrice;
  }

  @NonNull
  public static ItemAuctionGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAuctionGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A layout bound to another type fails here with ClassCastException despite the explicit type
    // argument.
    return ViewDataBinding.<ItemAuctionGiftBinding>inflateInternal(inflater, R.layout.item_auction_gift, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAuctionGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: root layout params apply only once a parent adds the view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAuctionGiftBinding bind(@NonNull View view) {
    // An existing binding on view is returned; otherwise view is bound as this layout's root.
    return (ItemAuctionGiftBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_auction_gift);
  }
}
