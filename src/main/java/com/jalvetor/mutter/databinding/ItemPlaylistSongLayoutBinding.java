/*
 * Declares the typed view handles for the item_playlist_song_layout layout and the static entry
 * points that inflate or bind it. It has seven fields: two image views, a Lottie animation view,
 * three text views and a plain view. Each field is final and is set once by the protected
 * constructor, which a concrete subclass calls after finding these views in the inflated tree. The
 * inflate overloads reach inflateInternal with this layout id and the default binding component.
 * bind attaches a binding to a view already inflated from the same layout.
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
 * Binding for the item_playlist_song_layout layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemPlaylistSongLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivMenu;

  /**
   * Typed as LottieAnimationView, so the element with id playingAnim in the layout must be that
   * class or a subclass for the subclass's cast to succeed.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView playingAnim;

  @NonNull
  public final android.widget.TextView tvIndex;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvSinger;

  @NonNull
  public final android.view.View vendorTag;

  /**
   * Views arrive in field order. The subclass casts each one from its mapped slot before calling
   * here, so a layout whose element types differ fails at that cast.
   */
  protected ItemPlaylistSongLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCover,
      android.widget.ImageView ivMenu,
      com.airbnb.lottie.LottieAnimationView playingAnim,
      android.widget.TextView tvIndex,
      android.widget.TextView tvName,
      android.widget.TextView tvSinger,
      android.view.View vendorTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivMenu = ivMenu;
    this.playingAnim = playingAnim;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
    this.tvSinger = tvSinger;
    this.vendorTag = vendorTag;
  }

  @NonNull
  public static ItemPlaylistSongLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so any binding adapters registered through
    // DataBindingUtil take part.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlaylistSongLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks both the tree to inflate and the binding class the library creates for
    // it.
    return ViewDataBinding.<ItemPlaylistSongLayoutBinding>inflateInternal(inflater, R.layout.item_playlist_song_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaylistSongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns a detached tree, and no parent layout params are
    // applied to its root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPlaylistSongLayoutBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from item_playlist_song_layout, since the
    // library builds the binding that matches that layout id.
    return (ItemPlaylistSongLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_playlist_song_layout);
  }
}
