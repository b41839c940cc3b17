/*
 * Wraps block_feed_join_room, whose only id'd view is the btnJoinRoom TextView. The inflate
 * overloads funnel into the four-argument one, which passes the layout id to
 * ViewDataBinding.inflateInternal; bind does the same for an existing view using the default
 * component.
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
 * Binding for the block_feed_join_room layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockFeedJoinRoomBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnJoinRoom;

  /**
   * Called by the implementation with slot 1 of its mapped array.
   */
  protected BlockFeedJoinRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnJoinRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoinRoom = btnJoinRoom;
  }

  @NonNull
  public static BlockFeedJoinRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockFeedJoinRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the generic return of inflateInternal, so no cast is needed.
    return ViewDataBinding.<BlockFeedJoinRoomBinding>inflateInternal(inflater, R.layout.block_feed_join_room, root, attachToRoot, component);
  }

  @NonNull
  public static BlockFeedJoinRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, no attach, default component.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockFeedJoinRoomBinding bind(@NonNull View view) {
    // The view should be the root of this layout, since the layout id decides which binding class
    // is built.
    return (BlockFeedJoinRoomBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_feed_join_room);
  }
}
