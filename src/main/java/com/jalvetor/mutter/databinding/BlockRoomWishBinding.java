/*
 * Exposes the four views of the block_room_wish layout as final fields assigned once in the
 * protected constructor: a Banner from com.youth.banner, an ImageView and two TextViews. Its
 * static inflate overloads converge on the deprecated four-argument version, which passes the
 * layout id to ViewDataBinding.inflateInternal. bind wraps a view already inflated from the
 * layout.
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
 * Binding for the block_room_wish layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomWishBinding extends ViewDataBinding {
  @NonNull
  public final com.youth.banner.Banner a;

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final android.widget.TextView d;

  @NonNull
  public final android.widget.TextView e;

  /**
   * d and e are both TextView, so a subclass that passed them in swapped order would compile and
   * exchange the two fields.
   */
  protected BlockRoomWishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.youth.banner.Banner a,
      android.widget.ImageView c,
      android.widget.TextView d,
      android.widget.TextView e) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @NonNull
  public static BlockRoomWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; otherwise root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomWishBinding>inflateInternal(inflater, R.layout.block_room_wish, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomWishBinding bind(@NonNull View view) {
    return (BlockRoomWishBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_wish);
  }
}
