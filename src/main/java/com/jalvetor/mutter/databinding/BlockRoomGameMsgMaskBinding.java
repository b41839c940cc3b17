/*
 * Gives typed access to the block_room_game_msg_mask layout. The static inflate and bind methods
 * create or attach a binding through ViewDataBinding, and the concrete subclass fills the single
 * public view field from the inflated tree.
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
 * Binding for the block_room_game_msg_mask layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomGameMsgMaskBinding extends ViewDataBinding {
  /**
   * This field is final and is assigned only in the constructor, so it points at the same
   * FrameLayout for the whole life of the binding.
   */
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  protected BlockRoomGameMsgMaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static BlockRoomGameMsgMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomGameMsgMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomGameMsgMaskBinding>inflateInternal(inflater, R.layout.block_room_game_msg_mask, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomGameMsgMaskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the inflated root detached, and it gets no
    // layout params from a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomGameMsgMaskBinding bind(@NonNull View view) {
    // Unlike the inflate overloads, this is not marked @NonNull. The result of
    // ViewDataBinding.bind is cast to this type.
    return (BlockRoomGameMsgMaskBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_game_msg_mask);
  }
}
