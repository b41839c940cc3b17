/*
 * Holds typed references to the thirteen identified views of the dialog_room_cp_relation layout
 * and provides the static factories that create the binding. Every inflate overload ends in the
 * deprecated four-argument one, which passes the layout resource to
 * ViewDataBinding.inflateInternal, while bind wraps a view that is already inflated. The protected
 * constructor fills the fields once, and they are final after that, so a subclass must pass the
 * views in the declared order and of the declared classes.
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
 * Binding for the dialog_room_cp_relation layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRoomCpRelationBinding extends ViewDataBinding {
  /**
   * Each field receives the view that the subclass's id table places for the id of the same name,
   * for example R.id.a in slot 1 and R.id.o in slot 13.
   */
  @NonNull
  public final android.widget.ImageView a;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView b;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView c;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.ImageView e;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView g;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView m;

  @NonNull
  public final android.widget.TextView n;

  @NonNull
  public final android.widget.TextView o;

  /**
   * Runs the superclass constructor first, which records the component, the root and the count of
   * observed local fields, and then copies each view argument into the field of the same name.
   */
  protected DialogRoomCpRelationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView a,
      com.jalvetor.mutter.view.RoundImageView b,
      com.jalvetor.mutter.view.RoundImageView c,
      android.widget.ImageView d,
      android.widget.ImageView e,
      androidx.recyclerview.widget.RecyclerView g,
      android.widget.TextView h,
      android.widget.TextView i,
      android.widget.TextView j,
      android.widget.TextView k,
      android.widget.TextView m,
      android.widget.TextView n,
      android.widget.TextView o) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.m = m;
    this.n = n;
    this.o = o;
  }

  @NonNull
  public static DialogRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so callers of this overload never choose
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomCpRelationBinding>inflateInternal(inflater, R.layout.dialog_room_cp_relation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomCpRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root returned by getRoot() stays
    // detached until the caller adds it to a container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a dialog_room_cp_relation inflation for the cast to this binding
   * type to hold.
   */
  public static DialogRoomCpRelationBinding bind(@NonNull View view) {
    return (DialogRoomCpRelationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_cp_relation);
  }
}
