/*
 * Holds the gameContainer FrameLayout of the block_room_own_game layout as a final field, set once
 * by the protected constructor. Static factories inflate that layout or bind a view already
 * inflated from it. Every inflate overload ends in the deprecated four-argument form, which hands
 * the layout id to ViewDataBinding.inflateInternal; the others pass DataBindingUtil's default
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
 * Binding for the block_room_own_game layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomOwnGameBinding extends ViewDataBinding {
  /**
   * Non-null and fixed for the binding's lifetime, so callers can use it without a view lookup.
   */
  @NonNull
  public final android.widget.FrameLayout gameContainer;

  protected BlockRoomOwnGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout gameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameContainer = gameContainer;
  }

  @NonNull
  public static BlockRoomOwnGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is used only for layout parameters, and the inflated view
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomOwnGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomOwnGameBinding>inflateInternal(inflater, R.layout.block_room_own_game, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomOwnGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomOwnGameBinding bind(@NonNull View view) {
    return (BlockRoomOwnGameBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_own_game);
  }
}
