/*
 * Declares the binding type for activity_ktv_grab_entry, with twelve id'd views held in final
 * public fields plus static inflate and bind factories. The fields are two ImageViews, a
 * FrameLayout, a KtvGrabLevelView and eight TextViews. The protected constructor receives them in
 * their declared order and assigns each once. All factories pass R.layout.activity_ktv_grab_entry
 * and the default DataBindingComponent to ViewDataBinding, which returns the concrete subclass for
 * that layout.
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
 * Binding for the activity_ktv_grab_entry layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ActivityKtvGrabEntryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView a;

  @NonNull
  public final android.widget.FrameLayout b;

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final com.jalvetor.mutter.view.KtvGrabLevelView d;

  @NonNull
  public final android.widget.TextView e;

  @NonNull
  public final android.widget.TextView f;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView l;

  @NonNull
  public final android.widget.TextView m;

  /**
   * Eight consecutive parameters are TextViews, so any reordering among them still compiles. The
   * argument order in the subclass call alone decides which view lands in which field.
   */
  protected ActivityKtvGrabEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView a,
      android.widget.FrameLayout b,
      android.widget.ImageView c,
      com.jalvetor.mutter.view.KtvGrabLevelView d,
      android.widget.TextView e,
      android.widget.TextView f,
      android.widget.TextView g,
      android.widget.TextView h,
      android.widget.TextView j,
      android.widget.TextView k,
      android.widget.TextView l,
      android.widget.TextView m) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
  }

  @NonNull
  public static ActivityKtvGrabEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes the component explicitly; the three-argument overload passes the
   * default one.
   */
  @Deprecated
  @NonNull
  public static ActivityKtvGrabEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKtvGrabEntryBinding>inflateInternal(inflater, R.layout.activity_ktv_grab_entry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKtvGrabEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToRoot false, so the root is returned detached, without
    // layout params from a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityKtvGrabEntryBinding bind(@NonNull View view) {
    // The view should be the root inflated from activity_ktv_grab_entry so that the binding
    // returned by the runtime is of this type.
    return (ActivityKtvGrabEntryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_ktv_grab_entry);
  }
}
