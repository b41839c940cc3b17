/*
 * Declares the typed handle for the item_room_manage layout, exposing an icon image plus nameText
 * and tagText labels as public fields. It also provides static factories that inflate the layout
 * or bind to an existing view. The overloads that omit the component fill in the default, then
 * reach inflateInternal with R.layout.item_room_manage.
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
 * Binding for the item_room_manage layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomManageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView tagText;

  /**
   * The argument order (icon, nameText, tagText) must match the casts made in
   * ItemRoomManageBindingImpl.
   */
  protected ItemRoomManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon,
      android.widget.TextView nameText,
      android.widget.TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nameText = nameText;
    this.tagText = tagText;
  }

  @NonNull
  public static ItemRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemRoomManageBinding>inflateInternal(inflater, R.layout.item_room_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the root view to a container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomManageBinding bind(@NonNull View view) {
    // The given view must be a root of item_room_manage, because the found binding is cast to this
    // type.
    return (ItemRoomManageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_manage);
  }
}
