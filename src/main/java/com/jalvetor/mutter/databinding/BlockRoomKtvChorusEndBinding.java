/*
 * Gives typed access to the block_room_ktv_chorus_end layout through nine final view fields named
 * by single letters. The inflate overloads share one path into inflateInternal with the layout id,
 * and bind wraps a view that already exists. The concrete subclass fills the fields from its slot
 * array in constructor order.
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
 * Binding for the block_room_ktv_chorus_end layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomKtvChorusEndBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final android.widget.LinearLayout e;

  @NonNull
  public final android.widget.ImageView h;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView l;

  @NonNull
  public final android.widget.TextView m;

  @NonNull
  public final android.widget.TextView n;

  @NonNull
  public final android.widget.TextView o;

  /**
   * Parameters arrive in slot order 1 to 9: c, e, h, then j through o. The letters d, f, g and i
   * are absent, and the subclass's id table keeps the same order.
   */
  protected BlockRoomKtvChorusEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView c,
      android.widget.LinearLayout e,
      android.widget.ImageView h,
      android.widget.TextView j,
      android.widget.TextView k,
      android.widget.TextView l,
      android.widget.TextView m,
      android.widget.TextView n,
      android.widget.TextView o) {
    super(_bindingComponent, _root, _localFieldCount);
    this.c = c;
    this.e = e;
    this.h = h;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
  }

  @NonNull
  public static BlockRoomKtvChorusEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomKtvChorusEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here. The untyped component goes to inflateInternal along
    // with the block_room_ktv_chorus_end layout id.
    return ViewDataBinding.<BlockRoomKtvChorusEndBinding>inflateInternal(inflater, R.layout.block_room_ktv_chorus_end, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomKtvChorusEndBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached root without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomKtvChorusEndBinding bind(@NonNull View view) {
    // Not marked @NonNull. The result of ViewDataBinding.bind is cast to this type, so the view
    // must come from this layout.
    return (BlockRoomKtvChorusEndBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_ktv_chorus_end);
  }
}
