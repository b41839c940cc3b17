/*
 * Holds the block_room_game layout, which exposes no child views; callers reach only the root,
 * through getRoot. Each inflate overload ends in the four-argument form, which passes the layout
 * id to ViewDataBinding.inflateInternal. bind wraps a view that was inflated elsewhere.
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
 * Binding for the block_room_game layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomGameBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because there are no child ids to expose.
   */
  protected BlockRoomGameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BlockRoomGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component; the layout id is fixed here.
   */
  @Deprecated
  @NonNull
  public static BlockRoomGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomGameBinding>inflateInternal(inflater, R.layout.block_room_game, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the caller receives a detached root to attach.
   */
  @NonNull
  public static BlockRoomGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from block_room_game.
   */
  public static BlockRoomGameBinding bind(@NonNull View view) {
    return (BlockRoomGameBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_game);
  }
}
