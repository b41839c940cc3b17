/*
 * Binding base for room_auction_select_gift_dialog. It has one view field, a
 * GiftAuctionPanelLayout, and no bindable variables, so it has no setter or getter. The static
 * inflate and bind factories create instances using this layout's resource id and the default
 * component.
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
 * Binding for the room_auction_select_gift_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomAuctionSelectGiftDialogBinding extends ViewDataBinding {
  @NonNull
  public final com.jalvetor.mutter.ui.present.view.GiftAuctionPanelLayout giftPanel;

  /**
   * The single view arrives already found by the subclass and is stored without a check.
   */
  protected RoomAuctionSelectGiftDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.ui.present.view.GiftAuctionPanelLayout giftPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftPanel = giftPanel;
  }

  @NonNull
  public static RoomAuctionSelectGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomAuctionSelectGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root, yet the binding still refers to the layout's own
    // root.
    return ViewDataBinding.<RoomAuctionSelectGiftDialogBinding>inflateInternal(inflater, R.layout.room_auction_select_gift_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomAuctionSelectGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false give a detached root the caller must add itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomAuctionSelectGiftDialogBinding bind(@NonNull View view) {
    // The cast requires a view inflated from room_auction_select_gift_dialog.
    return (RoomAuctionSelectGiftDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_auction_select_gift_dialog);
  }
}
