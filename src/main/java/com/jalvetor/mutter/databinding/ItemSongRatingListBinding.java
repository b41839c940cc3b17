/*
 * Exposes the eight id'd views of item_song_rating_list (two ImageViews, three TextViews and three
 * plain Views) as final fields, with static methods to inflate the layout or bind an already
 * inflated one. The one-argument and three-argument inflate overloads both reach the deprecated
 * four-argument method with DataBindingUtil's default component. Only that method calls
 * ViewDataBinding.inflateInternal with the layout id. The fields are assigned once, in the
 * protected constructor, by whichever concrete binding the library creates.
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
 * Holds the id'd views of item_song_rating_list; each field is set once by the subclass constructor.
 */
public abstract class ItemSongRatingListBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivRank;

  @NonNull
  public final android.widget.TextView tvRank;

  @NonNull
  public final android.widget.TextView tvScore;

  @NonNull
  public final android.widget.TextView tvUserName;

  /**
   * Typed only as View, so only View methods such as visibility or click listeners are available
   * without a cast; the same holds for viewMvpTip and viewStip.
   */
  @NonNull
  public final android.view.View viewFollow;

  @NonNull
  public final android.view.View viewMvpTip;

  @NonNull
  public final android.view.View viewStip;

  /**
   * The argument order fixes which view lands in which field; the three View parameters, or the
   * three TextView parameters, could be swapped among themselves without a compile error.
   */
  protected ItemSongRatingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAvatar,
      android.widget.ImageView ivRank,
      android.widget.TextView tvRank,
      android.widget.TextView tvScore,
      android.widget.TextView tvUserName,
      android.view.View viewFollow,
      android.view.View viewMvpTip,
      android.view.View viewStip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivRank = ivRank;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
    this.tvUserName = tvUserName;
    this.viewFollow = viewFollow;
    this.viewMvpTip = viewMvpTip;
    this.viewStip = viewStip;
  }

  @NonNull
  public static ItemSongRatingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSongRatingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSongRatingListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_song_rating_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSongRatingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSongRatingListBinding bind(@NonNull View view) {
    // Resolves the binding by layout id with the default component; view must be the root of an
    // item_song_rating_list layout.
    return (ItemSongRatingListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_song_rating_list);
  }
}
