/*
 * Declares the typed view handles for the item_playlist_add_song layout and the static entry
 * points that inflate or bind it. The five fields are final and are filled once by the protected
 * constructor. A concrete subclass calls that constructor with views it found in the inflated
 * tree. The three-argument and one-argument inflate overloads both reach the four-argument form,
 * which passes the layout id to inflateInternal with the default binding component. bind attaches
 * a binding to a view already inflated from the same layout.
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
 * Binding for the item_playlist_add_song layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemPlaylistAddSongBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvOrderSong;

  @NonNull
  public final android.widget.TextView tvSingerName;

  @NonNull
  public final android.widget.TextView tvSongDuration;

  @NonNull
  public final android.widget.TextView tvSongName;

  @NonNull
  public final android.view.View vendorTag;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The argument order
   * of the views must match the order in which the subclass casts its mapped slots.
   */
  protected ItemPlaylistAddSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvOrderSong,
      android.widget.TextView tvSingerName,
      android.widget.TextView tvSongDuration,
      android.widget.TextView tvSongName,
      android.view.View vendorTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOrderSong = tvOrderSong;
    this.tvSingerName = tvSingerName;
    this.tvSongDuration = tvSongDuration;
    this.tvSongName = tvSongName;
    this.vendorTag = vendorTag;
  }

  @NonNull
  public static ItemPlaylistAddSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so custom binding adapters set through DataBindingUtil
    // apply here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlaylistAddSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlaylistAddSongBinding>inflateInternal(inflater, R.layout.item_playlist_add_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaylistAddSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means the tree comes back detached, and layout params that would
    // come from a parent are not applied to the root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPlaylistAddSongBinding bind(@NonNull View view) {
    // The layout id tells the library which binding class to build for the view. The cast relies
    // on the view having come from item_playlist_add_song.
    return (ItemPlaylistAddSongBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_playlist_add_song);
  }
}
