/*
 * Declares handles for the 31 id'd views of room_ktv_tone_tuning_dialog and the static entry
 * points that create the binding. The inflate overloads all funnel into the deprecated
 * four-argument form, which calls ViewDataBinding.inflateInternal with this layout id. bind wraps
 * an existing root through ViewDataBinding.bind. The constructor copies the 31 views into final
 * public fields by position, so the argument order a caller passes must match the declaration
 * order here.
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
 * Binding for the room_ktv_tone_tuning_dialog layout (written for the room dialogs part in the form of the given bindings).
 */
public abstract class RoomKtvToneTuningDialogBinding extends ViewDataBinding {
  /**
   * indicatorAdjust and indicatorEffect are plain Views, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final android.view.View indicatorAdjust;

  @NonNull
  public final android.view.View indicatorEffect;

  /**
   * Three ImageView handles follow: ivMicVolume, ivRising and ivSingVolume.
   */
  @NonNull
  public final android.widget.ImageView ivMicVolume;

  @NonNull
  public final android.widget.ImageView ivRising;

  @NonNull
  public final android.widget.ImageView ivSingVolume;

  /**
   * Three FrameLayout handles follow. Their children are not exposed unless those children have
   * their own fields here.
   */
  @NonNull
  public final android.widget.FrameLayout layoutEffectPanel;

  @NonNull
  public final android.widget.FrameLayout layoutMicPanel;

  @NonNull
  public final android.widget.FrameLayout layoutSingPanel;

  /**
   * Four SeekBar handles follow. This class never sets their max, progress or listeners, so that
   * is left to the code holding the binding.
   */
  @NonNull
  public final android.widget.SeekBar seekMicVolume;

  @NonNull
  public final android.widget.SeekBar seekMusicVolume;

  @NonNull
  public final android.widget.SeekBar seekRising;

  @NonNull
  public final android.widget.SeekBar seekSingMicVolume;

  /**
   * Both switches use the app's SwitchView type, so their API is that class's, not a platform
   * switch's.
   */
  @NonNull
  public final com.jalvetor.mutter.view.SwitchView switchChorus;

  @NonNull
  public final com.jalvetor.mutter.view.SwitchView switchOriginal;

  /**
   * tone2 to tone8 and toneOriginal are separate fields, not a collection. Code that treats them
   * as one group has to name each of them.
   */
  @NonNull
  public final android.widget.TextView tone2;

  @NonNull
  public final android.widget.TextView tone3;

  @NonNull
  public final android.widget.TextView tone4;

  @NonNull
  public final android.widget.TextView tone5;

  @NonNull
  public final android.widget.TextView tone6;

  @NonNull
  public final android.widget.TextView tone7;

  @NonNull
  public final android.widget.TextView tone8;

  @NonNull
  public final android.widget.TextView toneOriginal;

  /**
   * The remaining handles, tvEnd through tvTabEffect, are all TextViews. Because they share a
   * type, a misplaced argument would not be caught when compiling.
   */
  @NonNull
  public final android.widget.TextView tvEnd;

  @NonNull
  public final android.widget.TextView tvMicVolume;

  @NonNull
  public final android.widget.TextView tvMusicVolume;

  @NonNull
  public final android.widget.TextView tvReset;

  @NonNull
  public final android.widget.TextView tvResetTone;

  @NonNull
  public final android.widget.TextView tvRising;

  @NonNull
  public final android.widget.TextView tvSingMicVolume;

  @NonNull
  public final android.widget.TextView tvTabAdjust;

  @NonNull
  public final android.widget.TextView tvTabEffect;

  /**
   * Takes the root and 31 views in declaration order. Fourteen are View, ImageView, FrameLayout,
   * SeekBar or SwitchView, and the other seventeen are TextViews, so position is the only thing
   * that separates most of them. _localFieldCount goes to the base class unchanged.
   */
  protected RoomKtvToneTuningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View indicatorAdjust,
      android.view.View indicatorEffect,
      android.widget.ImageView ivMicVolume,
      android.widget.ImageView ivRising,
      android.widget.ImageView ivSingVolume,
      android.widget.FrameLayout layoutEffectPanel,
      android.widget.FrameLayout layoutMicPanel,
      android.widget.FrameLayout layoutSingPanel,
      android.widget.SeekBar seekMicVolume,
      android.widget.SeekBar seekMusicVolume,
      android.widget.SeekBar seekRising,
      android.widget.SeekBar seekSingMicVolume,
      com.jalvetor.mutter.view.SwitchView switchChorus,
      com.jalvetor.mutter.view.SwitchView switchOriginal,
      android.widget.TextView tone2,
      android.widget.TextView tone3,
      android.widget.TextView tone4,
      android.widget.TextView tone5,
      android.widget.TextView tone6,
      android.widget.TextView tone7,
      android.widget.TextView tone8,
      android.widget.TextView toneOriginal,
      android.widget.TextView tvEnd,
      android.widget.TextView tvMicVolume,
      android.widget.TextView tvMusicVolume,
      android.widget.TextView tvReset,
      android.widget.TextView tvResetTone,
      android.widget.TextView tvRising,
      android.widget.TextView tvSingMicVolume,
      android.widget.TextView tvTabAdjust,
      android.widget.TextView tvTabEffect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorAdjust = indicatorAdjust;
    this.indicatorEffect = indicatorEffect;
    this.ivMicVolume = ivMicVolume;
    this.ivRising = ivRising;
    this.ivSingVolume = ivSingVolume;
    this.layoutEffectPanel = layoutEffectPanel;
    this.layoutMicPanel = layoutMicPanel;
    this.layoutSingPanel = layoutSingPanel;
    this.seekMicVolume = seekMicVolume;
    this.seekMusicVolume = seekMusicVolume;
    this.seekRising = seekRising;
    this.seekSingMicVolume = seekSingMicVolume;
    this.switchChorus = switchChorus;
    this.switchOriginal = switchOriginal;
    this.tone2 = tone2;
    this.tone3 = tone3;
    this.tone4 = tone4;
    this.tone5 = tone5;
    this.tone6 = tone6;
    this.tone7 = tone7;
    this.tone8 = tone8;
    this.toneOriginal = toneOriginal;
    this.tvEnd = tvEnd;
    this.tvMicVolume = tvMicVolume;
    this.tvMusicVolume = tvMusicVolume;
    this.tvReset = tvReset;
    this.tvResetTone = tvResetTone;
    this.tvRising = tvRising;
    this.tvSingMicVolume = tvSingMicVolume;
    this.tvTabAdjust = tvTabAdjust;
    this.tvTabEffect = tvTabEffect;
  }

  @NonNull
  public static RoomKtvToneTuningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the default component, which is null unless the app set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomKtvToneTuningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated. With attachToRoot true, the views are added to root, and
    // the binding still refers to the dialog's own views.
    return ViewDataBinding.<RoomKtvToneTuningDialogBinding>inflateInternal(inflater, R.layout.room_ktv_tone_tuning_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomKtvToneTuningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the root's XML layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomKtvToneTuningDialogBinding bind(@NonNull View view) {
    // Looks up by this layout id, so view should be the root of a room_ktv_tone_tuning_dialog
    // hierarchy.
    return (RoomKtvToneTuningDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_ktv_tone_tuning_dialog);
  }
}
