/*
 * Gives typed access to the two id'd views of the item_room_send_msg layout, and provides the
 * static ways to get a binding for it. Each inflate overload leads to the four-argument one, which
 * passes the layout id to ViewDataBinding.inflateInternal. bind wraps a view that was already
 * inflated from that layout. The concrete subclass fills both final view fields once in its
 * constructor, so callers can read them as soon as inflate or bind returns.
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
 * Binding for the item_room_send_msg layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomSendMsgBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeIcon;

  @NonNull
  public final android.widget.TextView sendText;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass shown
   * with this binding passes 0.
   */
  protected ItemRoomSendMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeIcon,
      android.widget.TextView sendText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.sendText = sendText;
  }

  @NonNull
  public static ItemRoomSendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomSendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomSendMsgBinding>inflateInternal(inflater, R.layout.item_room_send_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomSendMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false leaves the inflated view detached, so the layout params
    // on the layout's root element are not resolved against any parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomSendMsgBinding bind(@NonNull View view) {
    return (ItemRoomSendMsgBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_send_msg);
  }
}
