/*
 * Declares typed handles for the eight id'd views of fragment_song_rating_list: an error
 * placeholder, a list, two images and four texts. The subclass constructor writes each final field
 * once, from the array that mapBindings builds. The inflate overloads without a component pass the
 * default component into the deprecated four-argument one, which inflates
 * R.layout.fragment_song_rating_list through inflateInternal. bind resolves an existing view
 * against that layout id.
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
 * Holds the id'd views of fragment_song_rating_list; each field is set once by the subclass constructor.
 */
public abstract class FragmentSongRatingListBinding extends ViewDataBinding {

  @NonNull
  public final com.jalvetor.mutter.view.PagePlaceholderView errorView;

  @NonNull
  public final android.widget.ImageView ivSongRatingListSingSongIndex;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.ImageView rivSongRatingListSingSongHeader;

  @NonNull
  public final android.widget.TextView tvSongRatingListSingSongNickname;

  @NonNull
  public final android.widget.TextView tvSongRatingListSingSongTip;

  @NonNull
  public final android.widget.TextView tvSongRatingListSingSongTipInfo;

  @NonNull
  public final android.widget.TextView tvSongRatingListToSingSong;

  /**
   * Parameters arrive in the same order as the subclass's bindings[1] to bindings[8]. If this
   * order changed without the other, views of the same type, such as the two ImageViews or the
   * four TextViews, would swap with no cast error.
   */
  protected FragmentSongRatingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.view.PagePlaceholderView errorView,
      android.widget.ImageView ivSongRatingListSingSongIndex,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.ImageView rivSongRatingListSingSongHeader,
      android.widget.TextView tvSongRatingListSingSongNickname,
      android.widget.TextView tvSongRatingListSingSongTip,
      android.widget.TextView tvSongRatingListSingSongTipInfo,
      android.widget.TextView tvSongRatingListToSingSong) {
    // The parent sizes its observed-field listeners from _localFieldCount. The subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.ivSongRatingListSingSongIndex = ivSongRatingListSingSongIndex;
    this.recyclerView = recyclerView;
    this.rivSongRatingListSingSongHeader = rivSongRatingListSingSongHeader;
    this.tvSongRatingListSingSongNickname = tvSongRatingListSingSongNickname;
    this.tvSongRatingListSingSongTip = tvSongRatingListSingSongTip;
    this.tvSongRatingListSingSongTipInfo = tvSongRatingListSingSongTipInfo;
    this.tvSongRatingListToSingSong = tvSongRatingListToSingSong;
  }

  @NonNull
  public static FragmentSongRatingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set process-wide, and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSongRatingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the view is added to root. Otherwise root only gives layout params
    // and may be null.
    return (FragmentSongRatingListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_song_rating_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSongRatingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSongRatingListBinding bind(@NonNull View view) {
    // The view has to be the root of a fragment_song_rating_list layout. The result is cast to
    // this abstract type.
    return (FragmentSongRatingListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_song_rating_list);
  }
}
