/*
 * Declares the typed handle for the item_room_create_room_recently layout, exposing its ivIcon
 * image and tvName text as public fields. It also provides static entry points that either inflate
 * the layout or attach to a view that was already inflated. Every inflate overload funnels into
 * the four-argument form, which hands the layout id to inflateInternal.
 * ItemRoomCreateRoomRecentlyBindingImpl supplies the located views to the constructor.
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
 * Binding for the item_room_create_room_recently layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomCreateRoomRecentlyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * The views arrive already found by the subclass, and _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  protected ItemRoomCreateRoomRecentlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivIcon,
      android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemRoomCreateRoomRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomCreateRoomRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_room_create_room_recently under root, attaching it only when
    // attachToRoot is true, and returns the binding for the new tree.
    return ViewDataBinding.<ItemRoomCreateRoomRecentlyBinding>inflateInternal(inflater, R.layout.item_room_create_room_recently, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomCreateRoomRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomCreateRoomRecentlyBinding bind(@NonNull View view) {
    // Expects a view inflated from this same layout, and casts the looked-up binding to this type.
    return (ItemRoomCreateRoomRecentlyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_create_room_recently);
  }
}
