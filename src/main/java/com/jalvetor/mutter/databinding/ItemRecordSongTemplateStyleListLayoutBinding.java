/*
 * Declares the three view fields of item_record_song_template_style_list_layout and static helpers
 * that inflate or bind that layout. The four-argument inflate calls
 * ViewDataBinding.inflateInternal with this layout id. The other inflate overloads pass
 * DataBindingUtil.getDefaultComponent() to it, and bind casts the base bind result for the same
 * id.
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
 * Holds the id'd views of item_record_song_template_style_list_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemRecordSongTemplateStyleListLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.FrameLayout flTemplateStyleChoice;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivTemplateStyleCover;

  @NonNull
  public final android.widget.TextView tvTemplateStyleName;

  /**
   * The subclass passes 0 for _localFieldCount and hands over the views it found by id.
   */
  protected ItemRecordSongTemplateStyleListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flTemplateStyleChoice,
      com.jalvetor.mutter.view.RoundImageView rivTemplateStyleCover,
      android.widget.TextView tvTemplateStyleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTemplateStyleChoice = flTemplateStyleChoice;
    this.rivTemplateStyleCover = rivTemplateStyleCover;
    this.tvTemplateStyleName = tvTemplateStyleName;
  }

  @NonNull
  public static ItemRecordSongTemplateStyleListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordSongTemplateStyleListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemRecordSongTemplateStyleListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_record_song_template_style_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordSongTemplateStyleListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the root gets no parent layout parameters until
    // added.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecordSongTemplateStyleListLayoutBinding bind(@NonNull View view) {
    // view is expected to be the root of this layout; the base bind picks the binding class from
    // the layout id.
    return (ItemRecordSongTemplateStyleListLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_record_song_template_style_list_layout);
  }
}
