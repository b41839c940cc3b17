/*
 * Exposes the block_room_danmaku layout's DanmakuLayout child by field. The static inflate and
 * bind methods pass the layout id to ViewDataBinding and return the result as this type. Each
 * inflate overload ends in the four-argument form, so the layout id is named in only two places
 * here: that method and bind.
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
 * Binding for the block_room_danmaku layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomDanmakuBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and marked non-null; the binding sets nothing on it, so its
   * content is driven by callers.
   */
  @NonNull
  public final com.jalvetor.mutter.ui.room.view.DanmakuLayout danmakuLayout;

  /**
   * A subclass passes the view it found by id; _localFieldCount is the number of observable fields
   * to track, and the implementation passes 0.
   */
  protected BlockRoomDanmakuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.ui.room.view.DanmakuLayout danmakuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.danmakuLayout = danmakuLayout;
  }

  /**
   * Supplies the default binding component.
   */
  @NonNull
  public static BlockRoomDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component, which inflateInternal receives with the layout
   * id.
   */
  @Deprecated
  @NonNull
  public static BlockRoomDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomDanmakuBinding>inflateInternal(inflater, R.layout.block_room_danmaku, root, attachToRoot, component);
  }

  /**
   * No parent and attachToRoot false, so the caller must attach the returned root.
   */
  @NonNull
  public static BlockRoomDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from block_room_danmaku.
   */
  public static BlockRoomDanmakuBinding bind(@NonNull View view) {
    return (BlockRoomDanmakuBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_danmaku);
  }
}
