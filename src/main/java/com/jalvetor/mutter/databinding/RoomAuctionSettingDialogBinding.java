/*
 * Gives typed access to the nine views of the room_auction_setting_dialog layout: cancel and
 * confirm views, a text field with a counter, a gift list, and the views that show or select a
 * gift. Instances come from the inflate overloads or from bind on a root that is already inflated.
 * The inflate overloads all reach inflateInternal with this layout's id. The concrete subclass
 * locates the views and passes them to the protected constructor, which stores them in final
 * fields.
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
 * Binding for the room_auction_setting_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomAuctionSettingDialogBinding extends ViewDataBinding {
  /**
   * Several entries are typed only as View, so callers get just the base View methods, such as
   * click listeners and visibility, without a cast.
   */
  @NonNull
  public final android.view.View cancelView;

  @NonNull
  public final android.view.View confirmView;

  /**
   * EditText and RecyclerView are exposed as their concrete types, so callers can attach a text
   * watcher, adapter or layout manager directly.
   */
  @NonNull
  public final android.widget.EditText etContent;

  @NonNull
  public final android.view.View giftPlaceholder;

  @NonNull
  public final android.widget.ImageView ivSelectedGift;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvGifts;

  @NonNull
  public final android.view.View selectGiftView;

  @NonNull
  public final android.widget.TextView tvContentCount;

  @NonNull
  public final android.widget.TextView tvSelectedGift;

  protected RoomAuctionSettingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View cancelView,
      android.view.View confirmView,
      android.widget.EditText etContent,
      android.view.View giftPlaceholder,
      android.widget.ImageView ivSelectedGift,
      androidx.recyclerview.widget.RecyclerView rvGifts,
      android.view.View selectGiftView,
      android.widget.TextView tvContentCount,
      android.widget.TextView tvSelectedGift) {
    // The superclass takes the component, root and observed-field count first. The nine views
    // follow in a fixed order that the subclass's casts must match.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.etContent = etContent;
    this.giftPlaceholder = giftPlaceholder;
    this.ivSelectedGift = ivSelectedGift;
    this.rvGifts = rvGifts;
    this.selectGiftView = selectGiftView;
    this.tvContentCount = tvContentCount;
    this.tvSelectedGift = tvSelectedGift;
  }

  @NonNull
  public static RoomAuctionSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, which stays null unless one was installed
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomAuctionSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. inflateInternal inflates R.layout.room_auction_setting_dialog
    // and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<RoomAuctionSettingDialogBinding>inflateInternal(inflater, R.layout.room_auction_setting_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomAuctionSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the returned root is detached and has no parent layout params until
    // the caller places it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomAuctionSettingDialogBinding bind(@NonNull View view) {
    // Binds a root that is already inflated, using the default component. The cast relies on view
    // having come from this layout.
    return (RoomAuctionSettingDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_auction_setting_dialog);
  }
}
