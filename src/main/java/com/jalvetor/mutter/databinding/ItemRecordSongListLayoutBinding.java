/*
 * Declares the typed view handles for the item_record_song_list_layout layout and the static
 * methods that inflate or bind it. There are five fields: an ImageView, two TextViews and two
 * plain Views. Each is final and set once by the protected constructor, which a concrete subclass
 * calls with views found in the inflated tree. The inflate overloads end in inflateInternal with
 * this layout id and the default binding component. bind attaches a binding to a view already
 * inflated from the same layout.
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
 * Holds the id'd views of item_record_song_list_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemRecordSongListLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivSongCover;

  @NonNull
  public final android.widget.TextView tvSingerName;

  @NonNull
  public final android.widget.TextView tvSongName;

  /**
   * A plain View, so any widget type under this id fits the field without a narrower cast.
   */
  @NonNull
  public final android.view.View vendorTagView;

  @NonNull
  public final android.view.View selectSongView;

  /**
   * Views arrive in field order. _localFieldCount tells the base class how many observable fields
   * the subclass tracks.
   */
  protected ItemRecordSongListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivSongCover,
      android.widget.TextView tvSingerName,
      android.widget.TextView tvSongName,
      android.view.View vendorTagView,
      android.view.View selectSongView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSongCover = ivSongCover;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.vendorTagView = vendorTagView;
    this.selectSongView = selectSongView;
  }

  @NonNull
  public static ItemRecordSongListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component so binding adapters registered through
    // DataBindingUtil apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordSongListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the tree inflated and the binding class returned, which the cast
    // depends on.
    return (ItemRecordSongListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_record_song_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordSongListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false: the tree is returned detached, and no parent layout params are applied
    // to its root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecordSongListLayoutBinding bind(@NonNull View view) {
    // The cast succeeds only for a view inflated from item_record_song_list_layout, since the
    // library builds the binding by that id.
    return (ItemRecordSongListLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_record_song_list_layout);
  }
}
