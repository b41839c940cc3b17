/*
 * Gives typed access to an inflated block_room_net_state layout, which exposes no child views as
 * fields, so a caller gets only the root through the base class. The three inflate overloads
 * converge on the deprecated four-argument one, which passes the layout id to
 * ViewDataBinding.inflateInternal. bind attaches to a view already inflated from that layout.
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
 * Binding for the block_room_net_state layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomNetStateBinding extends ViewDataBinding {
  /**
   * Takes no view arguments; a subclass only forwards the component, the root and the local field
   * count.
   */
  protected BlockRoomNetStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BlockRoomNetStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomNetStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomNetStateBinding>inflateInternal(inflater, R.layout.block_room_net_state, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomNetStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the root to a container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomNetStateBinding bind(@NonNull View view) {
    return (BlockRoomNetStateBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_net_state);
  }
}
