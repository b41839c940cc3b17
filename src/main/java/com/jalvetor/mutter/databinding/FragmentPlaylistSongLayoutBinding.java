/*
 * Exposes the three id'd views of fragment_playlist_song_layout, an ImageView, a TextView and a
 * RecyclerView, as final public fields. The subclass constructor gives each one its value once,
 * after mapBindings has located it. The static inflate and bind methods are the entry points, and
 * each passes this layout's resource id to ViewDataBinding.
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
 * Binding for the fragment_playlist_song_layout layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class FragmentPlaylistSongLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView noDataImage;

  @NonNull
  public final android.widget.TextView noDataText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Arguments are stored as given, in the same order as the fields.
   */
  protected FragmentPlaylistSongLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView noDataImage,
      android.widget.TextView noDataText,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataImage = noDataImage;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPlaylistSongLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlaylistSongLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is accepted as Object and may be null.
    return ViewDataBinding.<FragmentPlaylistSongLayoutBinding>inflateInternal(inflater, R.layout.fragment_playlist_song_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaylistSongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the view detached, and layout params on its XML root are not
    // applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPlaylistSongLayoutBinding bind(@NonNull View view) {
    // Use when the view was inflated elsewhere from this same layout.
    return (FragmentPlaylistSongLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_playlist_song_layout);
  }
}
