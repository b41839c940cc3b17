/*
 * Holds the thirteen id'd views of dialog_dynamic_share as public final fields: seven plain Views,
 * two ImageViews, two RecyclerViews and two TextViews. Static factories create the binding. They
 * either inflate the layout through ViewDataBinding.inflateInternal or bind to a tree inflated
 * from it through ViewDataBinding's static bind, always with DataBindingUtil's default component.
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
 * Holds the id'd views of dialog_dynamic_share; each field is set once by the subclass constructor.
 */
public abstract class DialogDynamicShareBinding extends ViewDataBinding {

  @NonNull
  public final android.view.View b;

  @NonNull
  public final android.view.View c;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.ImageView e;

  @NonNull
  public final android.view.View f;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView g;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView h;

  @NonNull
  public final android.view.View i;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.view.View l;

  @NonNull
  public final android.view.View m;

  @NonNull
  public final android.view.View o;

  /**
   * Parameters arrive in the slot order the subclass reads, b from slot 1 through o from slot 13.
   * Swapping two parameters of the same type, such as g and h, would still compile, so that order
   * has to be kept by hand.
   */
  protected DialogDynamicShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View b,
      android.view.View c,
      android.widget.ImageView d,
      android.widget.ImageView e,
      android.view.View f,
      androidx.recyclerview.widget.RecyclerView g,
      androidx.recyclerview.widget.RecyclerView h,
      android.view.View i,
      android.widget.TextView j,
      android.widget.TextView k,
      android.view.View l,
      android.view.View m,
      android.view.View o) {
    super(_bindingComponent, _root, _localFieldCount);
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
    this.o = o;
  }

  @NonNull
  public static DialogDynamicShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has set one with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDynamicShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the inflated binding cast to this type. With a non-null root and attachToRoot true,
    // the new view is added to root.
    return (DialogDynamicShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_dynamic_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDynamicShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller adds the root view to a container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDynamicShareBinding bind(@NonNull View view) {
    // The view must come from dialog_dynamic_share, because that layout id drives the lookup.
    return (DialogDynamicShareBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_dynamic_share);
  }
}
