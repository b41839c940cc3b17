/*
 * Gives typed access to the four id'd views of item_room_share_more and provides the static
 * factories for it. The inflate overloads converge on the four-argument method, which passes the
 * layout id and component to ViewDataBinding.inflateInternal. bind wraps an existing view of that
 * layout. The views are set once through the constructor, in the same order that the subclass
 * numbers them.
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
 * Binding for the item_room_share_more layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomShareMoreBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivActiveTime;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView sendText;

  @NonNull
  public final android.widget.ImageView userAvatar;

  /**
   * The order is ivActiveTime, nameText, sendText, userAvatar, matching slots 1 to 4. Both
   * TextViews share a type, so swapping them would compile yet bind the wrong view.
   */
  protected ItemRoomShareMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivActiveTime,
      android.widget.TextView nameText,
      android.widget.TextView sendText,
      android.widget.ImageView userAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivActiveTime = ivActiveTime;
    this.nameText = nameText;
    this.sendText = sendText;
    this.userAvatar = userAvatar;
  }

  @NonNull
  public static ItemRoomShareMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomShareMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated entry point still does the actual work; the other inflate overloads reach it
    // with the default component.
    return ViewDataBinding.<ItemRoomShareMoreBinding>inflateInternal(inflater, R.layout.item_room_share_more, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomShareMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomShareMoreBinding bind(@NonNull View view) {
    return (ItemRoomShareMoreBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_share_more);
  }
}
