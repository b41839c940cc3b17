/*
 * Exposes the six id'd views of item_room_share as final fields, along with the static entry
 * points that inflate or bind that layout. The three-argument and one-argument inflate overloads
 * both delegate to the deprecated four-argument one, passing the default component from
 * DataBindingUtil. That method asks ViewDataBinding.inflateInternal for the layout by its id. The
 * subclass constructor supplies the views in table order, so the constructor's parameter order
 * must match the slot order the subclass uses.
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
 * Binding for the item_room_share layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomShareBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarLayout;

  /**
   * Declared as a FrameLayout despite the Text suffix, so TextView methods are not available on
   * it; the same holds for groupNoText.
   */
  @NonNull
  public final android.widget.FrameLayout groupNameText;

  @NonNull
  public final android.widget.FrameLayout groupNoText;

  @NonNull
  public final android.widget.ImageView ivSelect;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.ImageView userAvatar;

  /**
   * Parameters arrive in the order of slots 1 to 6 of the subclass's id table. Swapping two
   * parameters of the same type would still compile but would bind the wrong view.
   */
  protected ItemRoomShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView avatarLayout,
      android.widget.FrameLayout groupNameText,
      android.widget.FrameLayout groupNoText,
      android.widget.ImageView ivSelect,
      android.widget.TextView nameText,
      android.widget.ImageView userAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLayout = avatarLayout;
    this.groupNameText = groupNameText;
    this.groupNoText = groupNoText;
    this.ivSelect = ivSelect;
    this.nameText = nameText;
    this.userAvatar = userAvatar;
  }

  @NonNull
  public static ItemRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomShareBinding>inflateInternal(inflater, R.layout.item_room_share, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null root and attachToRoot false, so the caller must add the returned root
    // view to a parent itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomShareBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_room_share layout; the result is cast to this
    // type.
    return (ItemRoomShareBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_share);
  }
}
