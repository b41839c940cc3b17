/*
 * Gives typed access to the block_room_immortal_game layout through ten final view fields named by
 * single letters. The static inflate overloads all end in inflateInternal with the layout id, and
 * bind wraps a view that already exists. The concrete subclass supplies the views in a fixed slot
 * order that matches the constructor parameters.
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
 * Binding for the block_room_immortal_game layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomImmortalGameBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout a;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout b;

  @NonNull
  public final android.widget.FrameLayout c;

  @NonNull
  public final android.widget.TextView e;

  @NonNull
  public final android.widget.TextView f;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView k;

  /**
   * Parameters arrive in slot order 1 to 10. The sequence skips d, running a, b, c and then e
   * through k, and the subclass's id table uses the same order.
   */
  protected BlockRoomImmortalGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout a,
      androidx.constraintlayout.widget.ConstraintLayout b,
      android.widget.FrameLayout c,
      android.widget.TextView e,
      android.widget.TextView f,
      android.widget.TextView g,
      android.widget.TextView h,
      android.widget.TextView i,
      android.widget.TextView j,
      android.widget.TextView k) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment here is the only write to its final field.
    this.a = a;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @NonNull
  public static BlockRoomImmortalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomImmortalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here. The untyped component goes to inflateInternal along
    // with the block_room_immortal_game layout id.
    return ViewDataBinding.<BlockRoomImmortalGameBinding>inflateInternal(inflater, R.layout.block_room_immortal_game, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomImmortalGameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached root without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomImmortalGameBinding bind(@NonNull View view) {
    // Not marked @NonNull. The result of ViewDataBinding.bind is cast to this type.
    return (BlockRoomImmortalGameBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_immortal_game);
  }
}
