/*
 * Declares the typed handle for the item_room_notice layout, exposing its noticeText label as a
 * field. It also provides static factories that inflate the layout or bind to an already inflated
 * view. Each inflate overload ends in the four-argument form, which passes
 * R.layout.item_room_notice to inflateInternal.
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
 * Binding for the item_room_notice layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomNoticeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView noticeText;

  /**
   * The subclass supplies noticeText already located, and _localFieldCount passes straight
   * through.
   */
  protected ItemRoomNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeText = noticeText;
  }

  @NonNull
  public static ItemRoomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding created for the freshly inflated item_room_notice tree.
    return ViewDataBinding.<ItemRoomNoticeBinding>inflateInternal(inflater, R.layout.item_room_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the caller must attach the returned root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomNoticeBinding bind(@NonNull View view) {
    // The view must be inflated from item_room_notice, or the cast to this type does not hold.
    return (ItemRoomNoticeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_notice);
  }
}
