/*
 * Gives typed access to the block_room_gift layout through three final view fields. Every inflate
 * overload funnels into the deprecated four-argument inflate, which calls inflateInternal with the
 * layout id. bind attaches a binding to a view that already exists.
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
 * Binding for the block_room_gift layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomGiftBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout CL01;

  @NonNull
  public final android.widget.ImageView bg01;

  @NonNull
  public final android.widget.TextView timepicker;

  /**
   * Arguments come in the subclass's slot order: CL01 at 1, bg01 at 2, timepicker at 3.
   */
  protected BlockRoomGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout CL01,
      android.widget.ImageView bg01,
      android.widget.TextView timepicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CL01 = CL01;
    this.bg01 = bg01;
    this.timepicker = timepicker;
  }

  @NonNull
  public static BlockRoomGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component while keeping the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomGiftBinding>inflateInternal(inflater, R.layout.block_room_gift, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false give a detached root without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomGiftBinding bind(@NonNull View view) {
    // The result of ViewDataBinding.bind is cast to this type. The view must belong to
    // block_room_gift.
    return (BlockRoomGiftBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_gift);
  }
}
