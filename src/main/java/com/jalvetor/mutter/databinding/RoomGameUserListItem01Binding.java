/*
 * Gives typed access to the avatar image and name text of the room_game_user_list_item_01 layout,
 * and holds one bindable UserInfo2 value. Instances come from the inflate overloads or from bind.
 * Every inflate overload ends in inflateInternal with this layout's id. The subclass supplies the
 * two views through the protected constructor and implements setUserInfo, while getUserInfo here
 * returns whatever that setter stored.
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
 * Binding for the room_game_user_list_item_01 layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomGameUserListItem01Binding extends ViewDataBinding {
  /**
   * Both views are final and non-null once the binding is built.
   */
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Protected so the subclass setter can write it directly. It is null until a value is set.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.bean.UserInfo2 mUserInfo;

  protected RoomGameUserListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAvatar,
      android.widget.TextView tvName) {
    // The component, root and observed-field count go to the superclass first. The avatar and name
    // views then follow in the order the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  public abstract void setUserInfo(@Nullable com.jalvetor.mutter.ui.room.bean.UserInfo2 userInfo);

  @Nullable
  public com.jalvetor.mutter.ui.room.bean.UserInfo2 getUserInfo() {
    // Returns the last value given to setUserInfo, or null if nothing has been set.
    return mUserInfo;
  }

  @NonNull
  public static RoomGameUserListItem01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomGameUserListItem01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The common end of inflation. inflateInternal inflates R.layout.room_game_user_list_item_01
    // and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<RoomGameUserListItem01Binding>inflateInternal(inflater, R.layout.room_game_user_list_item_01, root, attachToRoot, component);
  }

  @NonNull
  public static RoomGameUserListItem01Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item root is returned detached and without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomGameUserListItem01Binding bind(@NonNull View view) {
    // Binds an item root that is already inflated. The cast assumes view was inflated from this
    // layout.
    return (RoomGameUserListItem01Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_game_user_list_item_01);
  }
}
