/*
 * Holds typed references to the 29 views of the block_room_ktv_grab layout so callers can reach
 * them without calling findViewById. A caller gets an instance in one of two ways: by inflating
 * the layout through one of the inflate overloads, or by wrapping an already inflated root with
 * bind. Both paths end in ViewDataBinding, which builds the concrete subclass and hands the
 * looked-up views to the protected constructor. The fields are final and assigned once, so the
 * view set is fixed for the life of the binding, and the class keeps no variables or other state
 * of its own.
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
 * Binding for the block_room_ktv_grab layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomKtvGrabBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView A;

  @NonNull
  public final android.widget.TextView C;

  @NonNull
  public final android.widget.TextView D;

  @NonNull
  public final android.widget.TextView E;

  @NonNull
  public final android.widget.TextView G;

  @NonNull
  public final android.widget.TextView H;

  @NonNull
  public final android.widget.TextView I;

  @NonNull
  public final com.jalvetor.mutter.view.LottieMicView J;

  @NonNull
  public final android.widget.ImageView a;

  @NonNull
  public final android.widget.FrameLayout b;

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final android.widget.TextView d;

  @NonNull
  public final android.widget.TextView f;

  @NonNull
  public final android.widget.ImageView g;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final android.widget.ImageView l;

  @NonNull
  public final android.widget.TextView m;

  @NonNull
  public final android.widget.TextView n;

  @NonNull
  public final android.widget.ImageView o;

  @NonNull
  public final android.widget.ImageView p;

  @NonNull
  public final com.jalvetor.mutter.view.KtvGrabLevelView q;

  @NonNull
  public final android.widget.TextView r;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView s;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView t;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView u;

  @NonNull
  public final android.widget.TextView v;

  @NonNull
  public final android.widget.TextView w;

  @NonNull
  public final android.widget.TextView y;

  /**
   * Takes the views in the same order the subclass reads them from its bindings array. Adding or
   * reordering a parameter here means reordering the casts in the subclass to match.
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected BlockRoomKtvGrabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView A,
      android.widget.TextView C,
      android.widget.TextView D,
      android.widget.TextView E,
      android.widget.TextView G,
      android.widget.TextView H,
      android.widget.TextView I,
      com.jalvetor.mutter.view.LottieMicView J,
      android.widget.ImageView a,
      android.widget.FrameLayout b,
      android.widget.ImageView c,
      android.widget.TextView d,
      android.widget.TextView f,
      android.widget.ImageView g,
      android.widget.TextView h,
      android.widget.TextView i,
      android.widget.ImageView l,
      android.widget.TextView m,
      android.widget.TextView n,
      android.widget.ImageView o,
      android.widget.ImageView p,
      com.jalvetor.mutter.view.KtvGrabLevelView q,
      android.widget.TextView r,
      com.opensource.svgaplayer.SVGAImageView s,
      com.opensource.svgaplayer.SVGAImageView t,
      com.opensource.svgaplayer.SVGAImageView u,
      android.widget.TextView v,
      android.widget.TextView w,
      android.widget.TextView y) {
    // Hands the component, the root and the observable-field count to ViewDataBinding, which keeps
    // the root for getRoot().
    super(_bindingComponent, _root, _localFieldCount);
    this.A = A;
    this.C = C;
    this.D = D;
    this.E = E;
    this.G = G;
    this.H = H;
    this.I = I;
    this.J = J;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.y = y;
  }

  /**
   * Uses the app-wide default DataBindingComponent from DataBindingUtil, which is null when none
   * was ever set.
   */
  @NonNull
  public static BlockRoomKtvGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Still works for callers that pass their own component. The layout id given to inflateInternal
   * decides which binding class is built, so the generic return type only holds for
   * block_room_ktv_grab.
   */
  @Deprecated
  @NonNull
  public static BlockRoomKtvGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomKtvGrabBinding>inflateInternal(inflater, R.layout.block_room_ktv_grab, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_ attributes are therefore not
   * resolved against any container, and the caller must add getRoot() to one itself.
   */
  @NonNull
  public static BlockRoomKtvGrabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from block_room_ktv_grab. The cast assumes the given
   * view is the root of that layout.
   */
  public static BlockRoomKtvGrabBinding bind(@NonNull View view) {
    return (BlockRoomKtvGrabBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_ktv_grab);
  }
}
