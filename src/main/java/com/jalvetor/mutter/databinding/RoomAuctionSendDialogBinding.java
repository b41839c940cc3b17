/*
 * Gives typed access to the ten views of the room_auction_send_dialog layout: three send buttons,
 * their three price labels, a gift icon and three further text labels. Callers get an instance
 * from one of the inflate overloads or from bind on a root that is already inflated. Every inflate
 * overload ends in inflateInternal with this layout's id, and the three-argument and one-argument
 * forms pass the default binding component. The concrete subclass finds the views and hands them
 * to the protected constructor, which only stores them.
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
 * Binding for the room_auction_send_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomAuctionSendDialogBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null and is set once in the constructor, so callers read it
   * directly after inflation instead of calling findViewById.
   */
  @NonNull
  public final android.widget.TextView btnSend1;

  @NonNull
  public final android.widget.TextView btnSend10;

  @NonNull
  public final android.widget.TextView btnSend5;

  @NonNull
  public final android.widget.ImageView giftIcon;

  @NonNull
  public final android.widget.TextView giftPriceText;

  @NonNull
  public final android.widget.TextView limitCountText;

  @NonNull
  public final android.widget.TextView priceText1;

  @NonNull
  public final android.widget.TextView priceText10;

  @NonNull
  public final android.widget.TextView priceText5;

  @NonNull
  public final android.widget.TextView totalCountText;

  protected RoomAuctionSendDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnSend1,
      android.widget.TextView btnSend10,
      android.widget.TextView btnSend5,
      android.widget.ImageView giftIcon,
      android.widget.TextView giftPriceText,
      android.widget.TextView limitCountText,
      android.widget.TextView priceText1,
      android.widget.TextView priceText10,
      android.widget.TextView priceText5,
      android.widget.TextView totalCountText) {
    // The superclass gets the component, the root and the number of observed fields before any
    // view is stored. The view arguments that follow are matched by position, so the subclass must
    // pass its mapped views in exactly this order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend1 = btnSend1;
    this.btnSend10 = btnSend10;
    this.btnSend5 = btnSend5;
    this.giftIcon = giftIcon;
    this.giftPriceText = giftPriceText;
    this.limitCountText = limitCountText;
    this.priceText1 = priceText1;
    this.priceText10 = priceText10;
    this.priceText5 = priceText5;
    this.totalCountText = totalCountText;
  }

  @NonNull
  public static RoomAuctionSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component, which is null unless the app has installed one
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomAuctionSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads converge here. inflateInternal inflates
    // R.layout.room_auction_send_dialog and returns the binding created for its root, which is
    // added to root only when attachToRoot is true.
    return ViewDataBinding.<RoomAuctionSendDialogBinding>inflateInternal(inflater, R.layout.room_auction_send_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomAuctionSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is returned unattached and no parent
    // layout params are applied to it, so the caller must add it to a window or view group.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomAuctionSendDialogBinding bind(@NonNull View view) {
    // Uses the same default component as inflate. The cast assumes view is the root of a
    // room_auction_send_dialog inflation.
    return (RoomAuctionSendDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_auction_send_dialog);
  }
}
