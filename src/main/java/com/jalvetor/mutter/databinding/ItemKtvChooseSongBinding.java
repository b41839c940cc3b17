/*
 * Declares the eight view fields of the item_ktv_choose_song layout and the static entry points
 * that create a binding for it. Every inflate overload ends in inflateInternal with
 * R.layout.item_ktv_choose_song, which inflates the layout and returns the concrete binding. bind
 * attaches a binding to a tree that was inflated elsewhere. The fields are final and filled only
 * by the protected constructor, so a subclass must pass the views in parameter order.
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
 * Binding for the item_ktv_choose_song layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemKtvChooseSongBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView a;

  @NonNull
  public final android.widget.ProgressBar c;

  @NonNull
  public final android.widget.TextView d;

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

  /**
   * Parameter order is the contract with the subclass, which passes its mapped slots 1 to 8 here
   * in the same sequence. Swapping two arguments of the same type would still compile but would
   * swap the fields.
   */
  protected ItemKtvChooseSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView a,
      android.widget.ProgressBar c,
      android.widget.TextView d,
      android.widget.TextView e,
      android.widget.TextView f,
      android.widget.TextView g,
      android.widget.TextView h,
      android.widget.TextView i) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @NonNull
  public static ItemKtvChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemKtvChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemKtvChooseSongBinding>inflateInternal(inflater, R.layout.item_ktv_choose_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKtvChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new tree is attached nowhere and the caller must add
    // the root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemKtvChooseSongBinding bind(@NonNull View view) {
    // The view must be the root of an item_ktv_choose_song tree; the layout id tells the mapper
    // which binding class to build.
    return (ItemKtvChooseSongBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_ktv_choose_song);
  }
}
