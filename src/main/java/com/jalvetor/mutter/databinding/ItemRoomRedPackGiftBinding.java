/*
 * Declares the typed handle for the item_room_red_pack_gift layout, exposing giftIcon,
 * giftWorthText and rootLayout as public fields. rootLayout is a FrameLayout reached by its own
 * id, and the subclass keeps the tree's root separately. The inflate overloads converge on
 * inflateInternal with R.layout.item_room_red_pack_gift, and bind wraps an existing view.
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
 * Binding for the item_room_red_pack_gift layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomRedPackGiftBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView giftIcon;

  @NonNull
  public final android.widget.TextView giftWorthText;

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  /**
   * Parameter order must match the subclass's casts: the image, then the text, then the
   * FrameLayout.
   */
  protected ItemRoomRedPackGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView giftIcon,
      android.widget.TextView giftWorthText,
      android.widget.FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftIcon = giftIcon;
    this.giftWorthText = giftWorthText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemRoomRedPackGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomRedPackGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching only when attachToRoot is true, and returns its
    // binding.
    return ViewDataBinding.<ItemRoomRedPackGiftBinding>inflateInternal(inflater, R.layout.item_room_red_pack_gift, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomRedPackGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root comes back detached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomRedPackGiftBinding bind(@NonNull View view) {
    // Expects a view inflated from item_room_red_pack_gift, because the lookup result is cast to
    // this type.
    return (ItemRoomRedPackGiftBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_red_pack_gift);
  }
}
