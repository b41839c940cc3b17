/*
 * Declares the ivBg, ivIcon and tvName fields of item_room_create_room and static helpers to
 * inflate or bind it. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 * Inflation ends in ViewDataBinding.inflateInternal with this layout id, and bind casts the base
 * bind result for the same id. The subclass sets the fields once through the protected
 * constructor.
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
 * Binding for the item_room_create_room layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomCreateRoomBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * The subclass passes 0 for _localFieldCount and the views from slots 1 to 3.
   */
  protected ItemRoomCreateRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBg,
      android.widget.ImageView ivIcon,
      android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemRoomCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomCreateRoomBinding>inflateInternal(inflater, R.layout.item_room_create_room, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent layout parameters yet.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomCreateRoomBinding bind(@NonNull View view) {
    // view is expected to be this layout's root.
    return (ItemRoomCreateRoomBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_create_room);
  }
}
