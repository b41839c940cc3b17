/*
 * Exposes the block_room_fishing layout's CL01Fishing ConstraintLayout by field. The static
 * inflate and bind methods pass the layout id to ViewDataBinding and return the result as this
 * type. Every inflate overload ends in the four-argument form, so only that method and bind name
 * the layout id.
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
 * Binding for the block_room_fishing layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomFishingBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout child, set once in the constructor. The binding applies nothing to it, so
   * its children are handled by callers.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout CL01Fishing;

  /**
   * A subclass passes the view it found by id; _localFieldCount is the number of observable
   * fields, and the implementation passes 0.
   */
  protected BlockRoomFishingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout CL01Fishing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CL01Fishing = CL01Fishing;
  }

  /**
   * Delegates with the default binding component.
   */
  @NonNull
  public static BlockRoomFishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component; inflateInternal receives it with the layout id.
   */
  @Deprecated
  @NonNull
  public static BlockRoomFishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomFishingBinding>inflateInternal(inflater, R.layout.block_room_fishing, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and the root must be attached
   * by the caller.
   */
  @NonNull
  public static BlockRoomFishingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast requires a view inflated from block_room_fishing.
   */
  public static BlockRoomFishingBinding bind(@NonNull View view) {
    return (BlockRoomFishingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_fishing);
  }
}
