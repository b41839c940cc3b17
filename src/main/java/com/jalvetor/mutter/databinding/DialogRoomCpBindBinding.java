/*
 * Exposes the eight views of the dialog_room_cp_bind layout as final public fields named a through
 * h, and offers factories that inflate the layout or bind an existing root. The subclass finds the
 * views and hands them to the protected constructor in a fixed order. The static methods pass the
 * dialog_room_cp_bind layout id and the default component to inflateInternal or
 * ViewDataBinding.bind.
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
 * Binding for the dialog_room_cp_bind layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRoomCpBindBinding extends ViewDataBinding {
  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView a;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView b;

  @NonNull
  public final android.widget.ImageView c;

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

  /**
   * Parameter position is the only link between a field and its view. The subclass passes
   * bindings[1] as a, bindings[2] as b, and so on up to bindings[8] as h, so reordering the
   * parameters silently binds the wrong views.
   */
  protected DialogRoomCpBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.view.RoundImageView a,
      com.jalvetor.mutter.view.RoundImageView b,
      android.widget.ImageView c,
      android.widget.TextView d,
      android.widget.TextView e,
      android.widget.TextView f,
      android.widget.TextView g,
      android.widget.TextView h) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @NonNull
  public static DialogRoomCpBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomCpBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomCpBindBinding>inflateInternal(inflater, R.layout.dialog_room_cp_bind, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomCpBindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomCpBindBinding bind(@NonNull View view) {
    return (DialogRoomCpBindBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_cp_bind);
  }
}
