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
 * Binding for the room_game_user_list_item_01 layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomGameUserListItem01Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.view.View userInfo;

  protected RoomGameUserListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAvatar,
      android.widget.TextView tvName,
      android.view.View userInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.userInfo = userInfo;
  }

  @NonNull
  public static RoomGameUserListItem01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomGameUserListItem01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoomGameUserListItem01Binding>inflateInternal(inflater, R.layout.room_game_user_list_item_01, root, attachToRoot, component);
  }

  @NonNull
  public static RoomGameUserListItem01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomGameUserListItem01Binding bind(@NonNull View view) {
    return (RoomGameUserListItem01Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_game_user_list_item_01);
  }
}
