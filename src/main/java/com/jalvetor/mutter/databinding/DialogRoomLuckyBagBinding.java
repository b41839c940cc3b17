/*
 * Holds typed references to twenty-four views of the dialog_room_lucky_bag layout and provides the
 * static factories that build the binding. Every inflate overload ends in the deprecated
 * four-argument one, which passes the layout resource to ViewDataBinding.inflateInternal, and bind
 * wraps a view that was already inflated from that layout. The protected constructor assigns each
 * final field once from its arguments, so a subclass must pass the views in the declared order and
 * of the declared classes.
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
 * Binding for the dialog_room_lucky_bag layout, the base of the given DialogRoomLuckyBagBindingImpl: the fields in the order of the
 * Impl's constructor arguments. LuckyBagDialog reads them under their short names a to x.
 */
public abstract class DialogRoomLuckyBagBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout a;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout b;

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.ImageView e;

  @NonNull
  public final android.widget.ImageView f;

  @NonNull
  public final android.widget.ImageView g;

  @NonNull
  public final android.widget.ImageView h;

  @NonNull
  public final android.widget.ImageView i;

  @NonNull
  public final android.widget.ImageView j;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout k;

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
  public final android.widget.TextView r;

  @NonNull
  public final android.widget.TextView s;

  @NonNull
  public final android.widget.ImageView t;

  @NonNull
  public final android.widget.TextView u;

  @NonNull
  public final android.widget.TextView v;

  /**
   * Typed only as View, so callers can use the base View API on w and x but need a cast for
   * anything more specific.
   */
  @NonNull
  public final android.view.View w;

  @NonNull
  public final android.view.View x;

  /**
   * The argument order must match the field order, because each argument is copied into the field
   * of the same name, and the superclass call comes first as Java requires.
   */
  protected DialogRoomLuckyBagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout a,
      androidx.constraintlayout.widget.ConstraintLayout b,
      android.widget.ImageView c,
      android.widget.ImageView d,
      android.widget.ImageView e,
      android.widget.ImageView f,
      android.widget.ImageView g,
      android.widget.ImageView h,
      android.widget.ImageView i,
      android.widget.ImageView j,
      androidx.constraintlayout.widget.ConstraintLayout k,
      android.widget.TextView l,
      android.widget.TextView m,
      android.widget.TextView n,
      android.widget.TextView o,
      android.widget.TextView p,
      android.widget.TextView q,
      android.widget.TextView r,
      android.widget.TextView s,
      android.widget.ImageView t,
      android.widget.TextView u,
      android.widget.TextView v,
      android.view.View w,
      android.view.View x) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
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
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
  }

  @NonNull
  public static DialogRoomLuckyBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomLuckyBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the layout through R.layout.dialog_room_lucky_bag and uses the given component,
    // which the annotation allows to be null.
    return ViewDataBinding.<DialogRoomLuckyBagBinding>inflateInternal(inflater, R.layout.dialog_room_lucky_bag, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomLuckyBagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomLuckyBagBinding bind(@NonNull View view) {
    // The view must be the root of a dialog_room_lucky_bag inflation for the cast to this binding
    // type to hold.
    return (DialogRoomLuckyBagBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_lucky_bag);
  }
}
