/*
 * Declares the typed view handles for the room_ktv_grab_tone_tuning_dialog layout and the static
 * entry points that produce them. Callers get an instance either by inflating the layout through
 * an inflate overload or by wrapping an already inflated root with bind. Both routes go through
 * ViewDataBinding, which looks the layout id up in the library's mapping and builds the matching
 * concrete subclass. The constructor takes the root plus 26 views in one fixed order and stores
 * each in a final public field, so callers read the views directly instead of calling
 * findViewById.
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
 * Binding for the room_ktv_grab_tone_tuning_dialog layout (written for the room dialogs part in the form of the given bindings).
 */
public abstract class RoomKtvGrabToneTuningDialogBinding extends ViewDataBinding {
  /**
   * Each public handle is assigned once in the constructor and never reassigned. Its declared type
   * matches the cast applied to its slot when the binding is built, so changing a type here means
   * changing that cast as well.
   */
  @NonNull
  public final android.widget.TextView E;

  @NonNull
  public final android.widget.TextView G;

  @NonNull
  public final android.widget.TextView H;

  @NonNull
  public final android.widget.FrameLayout b;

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

  /**
   * h, i and j are SeekBars. Nothing in this class sets their range, progress or listeners, so
   * that falls to the code that holds the binding.
   */
  @NonNull
  public final android.widget.SeekBar h;

  @NonNull
  public final android.widget.SeekBar i;

  @NonNull
  public final android.widget.SeekBar j;

  /**
   * k, l and m use the app's own SwitchView type rather than a platform widget, so only that
   * class's API applies to them.
   */
  @NonNull
  public final com.jalvetor.mutter.view.SwitchView k;

  @NonNull
  public final com.jalvetor.mutter.view.SwitchView l;

  @NonNull
  public final com.jalvetor.mutter.view.SwitchView m;

  /**
   * The fields run q, r, s, then o, p rather than alphabetically. That order mirrors the
   * constructor parameters, which are what tie each field to its slot.
   */
  @NonNull
  public final android.widget.TextView q;

  @NonNull
  public final android.widget.TextView r;

  /**
   * s is typed as a plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final android.view.View s;

  @NonNull
  public final android.widget.TextView o;

  @NonNull
  public final android.widget.TextView p;

  @NonNull
  public final android.widget.TextView y;

  @NonNull
  public final android.widget.TextView z;

  @NonNull
  public final android.widget.TextView A;

  @NonNull
  public final android.widget.TextView B;

  @NonNull
  public final android.widget.TextView C;

  @NonNull
  public final android.widget.TextView D;

  /**
   * Views are assigned by position: the n-th view parameter becomes the n-th field. Swapping two
   * same-typed parameters in a call would still compile but bind the wrong views. _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected RoomKtvGrabToneTuningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView E,
      android.widget.TextView G,
      android.widget.TextView H,
      android.widget.FrameLayout b,
      android.widget.ImageView c,
      android.widget.TextView d,
      android.widget.TextView e,
      android.widget.TextView f,
      android.widget.TextView g,
      android.widget.SeekBar h,
      android.widget.SeekBar i,
      android.widget.SeekBar j,
      com.jalvetor.mutter.view.SwitchView k,
      com.jalvetor.mutter.view.SwitchView l,
      com.jalvetor.mutter.view.SwitchView m,
      android.widget.TextView q,
      android.widget.TextView r,
      android.view.View s,
      android.widget.TextView o,
      android.widget.TextView p,
      android.widget.TextView y,
      android.widget.TextView z,
      android.widget.TextView A,
      android.widget.TextView B,
      android.widget.TextView C,
      android.widget.TextView D) {
    super(_bindingComponent, _root, _localFieldCount);
    this.E = E;
    this.G = G;
    this.H = H;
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
    this.q = q;
    this.r = r;
    this.s = s;
    this.o = o;
    this.p = p;
    this.y = y;
    this.z = z;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
  }

  /**
   * Uses the process-wide default DataBindingComponent, which is null unless the app installed one
   * through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static RoomKtvGrabToneTuningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload is marked deprecated; prefer the three-argument form. When attachToRoot is true,
   * the inflated views are added to root, and the binding still refers to the layout's own views.
   */
  @Deprecated
  @NonNull
  public static RoomKtvGrabToneTuningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoomKtvGrabToneTuningDialogBinding>inflateInternal(inflater, R.layout.room_ktv_grab_tone_tuning_dialog, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the root's XML layout params are not resolved
   * against any parent.
   */
  @NonNull
  public static RoomKtvGrabToneTuningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The lookup goes by this layout id, so view is expected to be the root of a
   * room_ktv_grab_tone_tuning_dialog hierarchy. The result is cast to this type.
   */
  public static RoomKtvGrabToneTuningDialogBinding bind(@NonNull View view) {
    return (RoomKtvGrabToneTuningDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_ktv_grab_tone_tuning_dialog);
  }
}
