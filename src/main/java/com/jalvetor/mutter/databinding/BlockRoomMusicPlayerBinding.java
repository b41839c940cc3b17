/*
 * Exposes the views of the block_room_music_player layout as typed final fields, and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Every inflate
 * overload ends in the deprecated four-argument one. That overload passes the layout id to
 * ViewDataBinding.inflateInternal, and the shorter overloads supply DataBindingUtil's default
 * component. The fields are set once in the protected constructor, which a concrete subclass calls
 * with views it has already resolved.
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
 * Binding for the block_room_music_player layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomMusicPlayerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView a;

  @NonNull
  public final android.widget.FrameLayout b;

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.TextView e;

  @NonNull
  public final android.widget.ImageView f;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final com.jalvetor.audioroom.widget.LyricView i;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView l;

  /**
   * The view arguments are stored as given, in field order. Several share a type, such as c and d,
   * so passing two of them swapped would still compile and would quietly exchange the views.
   */
  protected BlockRoomMusicPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView a,
      android.widget.FrameLayout b,
      android.widget.ImageView c,
      android.widget.ImageView d,
      android.widget.TextView e,
      android.widget.ImageView f,
      android.widget.TextView g,
      com.jalvetor.audioroom.widget.LyricView i,
      android.widget.TextView j,
      android.widget.TextView k,
      android.widget.TextView l) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
  }

  @NonNull
  public static BlockRoomMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomMusicPlayerBinding>inflateInternal(inflater, R.layout.block_room_music_player, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomMusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top view's layout_ attributes have nothing to resolve against, and the
    // tree comes back detached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomMusicPlayerBinding bind(@NonNull View view) {
    // No inflation happens here; the view must come from this layout, since the result is cast to
    // this type.
    return (BlockRoomMusicPlayerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_music_player);
  }
}
