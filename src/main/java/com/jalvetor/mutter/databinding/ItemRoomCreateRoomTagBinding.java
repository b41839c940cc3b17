/*
 * Declares the typed handle for the item_room_create_room_tag layout, which exposes no child views
 * and carries only the root. Every inflate overload delegates to the four-argument form, which
 * inflates R.layout.item_room_create_room_tag, while bind attaches to a root that was already
 * inflated.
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
 * Binding for the item_room_create_room_tag layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomCreateRoomTagBinding extends ViewDataBinding {
  /**
   * There are no view fields to assign, so only the component, root and local field count pass
   * through.
   */
  protected ItemRoomCreateRoomTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRoomCreateRoomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomCreateRoomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomCreateRoomTagBinding>inflateInternal(inflater, R.layout.item_room_create_room_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomCreateRoomTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so layout params from a container are not
    // applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomCreateRoomTagBinding bind(@NonNull View view) {
    // The view must come from this layout, because the result is cast to this type.
    return (ItemRoomCreateRoomTagBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_create_room_tag);
  }
}
