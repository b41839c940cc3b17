/*
 * Holds typed references to the twenty-one id-bearing views of the block_room_ktv_top layout and
 * offers static factories that inflate that layout or wrap a view tree already built from it. Each
 * factory hands the work to ViewDataBinding with the default component, and ViewDataBinding
 * returns the binding registered for the layout resource. Callers see this abstract type and read
 * its public final fields after the constructor has stored them.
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
 * Binding for the block_room_ktv_top layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomKtvTopBinding extends ViewDataBinding {
  @NonNull
  public final com.jalvetor.mutter.view.BarrageView a;

  @NonNull
  public final android.widget.FrameLayout b;

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final android.widget.TextView e;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView g;

  @NonNull
  public final com.jalvetor.audioroom.widget.LyricView h;

  @NonNull
  public final android.widget.FrameLayout i;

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

  @NonNull
  public final android.widget.TextView p;

  @NonNull
  public final android.widget.TextView q;

  @NonNull
  public final android.widget.TextView t;

  @NonNull
  public final android.widget.TextView u;

  @NonNull
  public final android.widget.TextView v;

  @NonNull
  public final android.widget.TextView w;

  @NonNull
  public final com.jalvetor.mutter.view.StageVideoView x;

  @NonNull
  public final android.widget.TextView y;

  /**
   * Parameters follow the field order exactly; the Impl fills them from bindings[1] through
   * bindings[21] in that order, so adding or moving a view means changing this list, the field
   * list and the Impl's casts together.
   */
  protected BlockRoomKtvTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.view.BarrageView a,
      android.widget.FrameLayout b,
      android.widget.ImageView c,
      android.widget.TextView e,
      com.airbnb.lottie.LottieAnimationView g,
      com.jalvetor.audioroom.widget.LyricView h,
      android.widget.FrameLayout i,
      android.widget.TextView j,
      android.widget.TextView k,
      android.widget.TextView l,
      android.widget.TextView m,
      android.widget.TextView n,
      android.widget.TextView o,
      android.widget.TextView p,
      android.widget.TextView q,
      android.widget.TextView t,
      android.widget.TextView u,
      android.widget.TextView v,
      android.widget.TextView w,
      com.jalvetor.mutter.view.StageVideoView x,
      android.widget.TextView y) {
    // The parent must be set up with the component, root and observable-field count before any
    // view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the inflated tree is
   * added to root, with false root supplies only layout parameters.
   */
  @NonNull
  public static BlockRoomKtvTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Though marked deprecated, the other two inflate overloads route through it; inflateInternal
   * inflates R.layout.block_room_ktv_top and returns the binding built for that layout.
   */
  @Deprecated
  @NonNull
  public static BlockRoomKtvTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomKtvTopBinding>inflateInternal(inflater, R.layout.block_room_ktv_top, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the new root gets no layout parameters from
   * a parent until it is added to one.
   */
  @NonNull
  public static BlockRoomKtvTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view tree inflated from block_room_ktv_top; the cast relies on ViewDataBinding
   * returning the binding type registered for that layout.
   */
  public static BlockRoomKtvTopBinding bind(@NonNull View view) {
    return (BlockRoomKtvTopBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_ktv_top);
  }
}
