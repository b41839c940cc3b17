/*
 * Holds typed references to the eleven views of the dialog_record_music_tuning layout: two seek
 * bars, a SwitchView and eight text views. It is abstract. A subclass finds the views in the
 * inflated tree and passes them up through the constructor, which stores each one once in a final
 * public field.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_record_music_tuning.
 */
public abstract class DialogRecordMusicTuningBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.SeekBar songVolumeSeekBar;

  @NonNull
  public final com.jalvetor.mutter.view.SwitchView headphoneMonitorSwitch;

  @NonNull
  public final android.widget.SeekBar headphoneVolumeSeekBar;

  @NonNull
  public final android.widget.TextView reverbOff;

  @NonNull
  public final android.widget.TextView reverbKtv;

  @NonNull
  public final android.widget.TextView reverbStudio;

  @NonNull
  public final android.widget.TextView reverbTheatre;

  @NonNull
  public final android.widget.TextView reverbConcert;

  @NonNull
  public final android.widget.TextView reverbMug;

  @NonNull
  public final android.widget.TextView voiceGentle;

  @NonNull
  public final android.widget.TextView voiceNug;

  /**
   * Argument order must match the order the subclass uses when it casts its bindings array.
   * Swapping two TextView arguments still compiles but binds the wrong views, because all eight
   * share one type.
   */
  protected DialogRecordMusicTuningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.SeekBar songVolumeSeekBar,
      com.jalvetor.mutter.view.SwitchView headphoneMonitorSwitch,
      android.widget.SeekBar headphoneVolumeSeekBar,
      android.widget.TextView reverbOff,
      android.widget.TextView reverbKtv,
      android.widget.TextView reverbStudio,
      android.widget.TextView reverbTheatre,
      android.widget.TextView reverbConcert,
      android.widget.TextView reverbMug,
      android.widget.TextView voiceGentle,
      android.widget.TextView voiceNug) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.songVolumeSeekBar = songVolumeSeekBar;
    this.headphoneMonitorSwitch = headphoneMonitorSwitch;
    this.headphoneVolumeSeekBar = headphoneVolumeSeekBar;
    this.reverbOff = reverbOff;
    this.reverbKtv = reverbKtv;
    this.reverbStudio = reverbStudio;
    this.reverbTheatre = reverbTheatre;
    this.reverbConcert = reverbConcert;
    this.reverbMug = reverbMug;
    this.voiceGentle = voiceGentle;
    this.voiceNug = voiceNug;
  }
}
