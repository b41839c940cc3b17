/*
 * Declares the single tvMode field of item_room_create_room_mode and static helpers to inflate or
 * bind that layout. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * four-argument inflate calls ViewDataBinding.inflateInternal with this layout id, and bind casts
 * the base bind result for the same id.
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
 * Binding for the item_room_create_room_mode layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomCreateRoomModeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvMode;

  /**
   * A subclass supplies tvMode once here, with _localFieldCount giving how many observable fields
   * it tracks.
   */
  protected ItemRoomCreateRoomModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMode = tvMode;
  }

  @NonNull
  public static ItemRoomCreateRoomModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomCreateRoomModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomCreateRoomModeBinding>inflateInternal(inflater, R.layout.item_room_create_room_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomCreateRoomModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the inflated root has no parent layout parameters until a
    // caller adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomCreateRoomModeBinding bind(@NonNull View view) {
    return (ItemRoomCreateRoomModeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_create_room_mode);
  }
}
