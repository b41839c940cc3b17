/*
 * Declares the twenty-three id'd views of item_mine_pal_card and the inflate and bind factories
 * that produce a binding for that layout. The factories pass R.layout.item_mine_pal_card to
 * ViewDataBinding, which builds the concrete subclass. The subclass maps the views and passes them
 * to the protected constructor, the only writer of the final fields. Field names differ by case,
 * so A and a are separate views with separate ids.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of item_mine_pal_card; each field is set once by the subclass constructor.
 */
public abstract class ItemMinePalCardBinding extends ViewDataBinding {

  @NonNull
  public final android.view.View A;

  @NonNull
  public final android.view.View a;

  @NonNull
  public final android.view.View b;

  @NonNull
  public final android.view.View c;

  @NonNull
  public final android.widget.ImageView g;

  @NonNull
  public final com.jalvetor.mutter.view.GenderDynamicView h;

  @NonNull
  public final android.view.View j;

  @NonNull
  public final android.view.View k;

  @NonNull
  public final android.view.View l;

  @NonNull
  public final android.view.View m;

  @NonNull
  public final android.widget.ImageView n;

  @NonNull
  public final android.widget.ImageView o;

  @NonNull
  public final android.widget.ImageView p;

  @NonNull
  public final android.widget.ImageView q;

  @NonNull
  public final android.widget.ImageView r;

  @NonNull
  public final android.widget.ImageView s;

  @NonNull
  public final android.widget.ImageView t;

  @NonNull
  public final android.widget.TextView u;

  @NonNull
  public final android.widget.TextView v;

  @NonNull
  public final android.widget.TextView w;

  @NonNull
  public final android.view.View x;

  @NonNull
  public final android.widget.TextView y;

  @NonNull
  public final android.widget.TextView z;

  /**
   * Parameter order is fixed by the subclass, which passes bindings[1] through bindings[23] in
   * this sequence. Several neighbouring parameters share a type, so a reorder would still compile
   * but would swap views.
   */
  protected ItemMinePalCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View A,
      android.view.View a,
      android.view.View b,
      android.view.View c,
      android.widget.ImageView g,
      com.jalvetor.mutter.view.GenderDynamicView h,
      android.view.View j,
      android.view.View k,
      android.view.View l,
      android.view.View m,
      android.widget.ImageView n,
      android.widget.ImageView o,
      android.widget.ImageView p,
      android.widget.ImageView q,
      android.widget.ImageView r,
      android.widget.ImageView s,
      android.widget.ImageView t,
      android.widget.TextView u,
      android.widget.TextView v,
      android.widget.TextView w,
      android.view.View x,
      android.widget.TextView y,
      android.widget.TextView z) {
    super(_bindingComponent, _root, _localFieldCount);
    this.A = A;
    this.a = a;
    this.b = b;
    this.c = c;
    this.g = g;
    this.h = h;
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
    this.y = y;
    this.z = z;
  }

  @NonNull
  public static ItemMinePalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMinePalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params even when attachToRoot is false; with attachToRoot
    // true the inflated root is also added to it.
    return (ItemMinePalCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_mine_pal_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMinePalCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent params; the caller adds the root later.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMinePalCardBinding bind(@NonNull View view) {
    // The view must already be the root of an item_mine_pal_card tree; the layout id tells the
    // mapper which binding to create.
    return (ItemMinePalCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_mine_pal_card);
  }
}
