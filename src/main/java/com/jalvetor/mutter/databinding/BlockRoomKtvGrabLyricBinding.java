/*
 * Holds typed references to the nine views of the block_room_ktv_grab_lyric layout, among them two
 * TextViews, two plain View fields, a FrameLayout, a RecyclerView and two views from the audioroom
 * widget package. Callers get an instance from the inflate overloads or from bind on an already
 * inflated root; either way ViewDataBinding creates the subclass, which passes the mapped views
 * into the protected constructor. The fields are final and set once, and the class declares no
 * variables.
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
 * Binding for the block_room_ktv_grab_lyric layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomKtvGrabLyricBinding extends ViewDataBinding {
  /**
   * Each field takes the view with the id of the same name. Its declared type must match the
   * layout element, or the subclass's cast fails.
   */
  @NonNull
  public final android.widget.TextView btnCarry;

  @NonNull
  public final android.widget.TextView btnGrab;

  /**
   * Declared as plain View, so any element type in the layout passes the cast, but callers get
   * only the View API without casting.
   */
  @NonNull
  public final android.view.View layCarry;

  @NonNull
  public final android.widget.FrameLayout layCountdown;

  @NonNull
  public final android.view.View layLyric;

  @NonNull
  public final com.jalvetor.audioroom.widget.LyricView lyricView;

  @NonNull
  public final com.jalvetor.audioroom.widget.pitchview.ZegoPitchView pitchView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  @NonNull
  public final android.widget.TextView tvProgress;

  /**
   * Parameters are taken in the same order the subclass reads bindings[1] to bindings[9].
   * Reordering one side means reordering the other.
   */
  protected BlockRoomKtvGrabLyricBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnCarry,
      android.widget.TextView btnGrab,
      android.view.View layCarry,
      android.widget.FrameLayout layCountdown,
      android.view.View layLyric,
      com.jalvetor.audioroom.widget.LyricView lyricView,
      com.jalvetor.audioroom.widget.pitchview.ZegoPitchView pitchView,
      androidx.recyclerview.widget.RecyclerView rvList,
      android.widget.TextView tvProgress) {
    // Passes the root and the observable-field count to ViewDataBinding, which keeps the root for
    // getRoot().
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCarry = btnCarry;
    this.btnGrab = btnGrab;
    this.layCarry = layCarry;
    this.layCountdown = layCountdown;
    this.layLyric = layLyric;
    this.lyricView = lyricView;
    this.pitchView = pitchView;
    this.rvList = rvList;
    this.tvProgress = tvProgress;
  }

  /**
   * Uses DataBindingUtil's default component, which is null when none was set.
   */
  @NonNull
  public static BlockRoomKtvGrabLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id decides which binding class inflateInternal builds, so the cast holds only for
   * block_room_ktv_grab_lyric.
   */
  @Deprecated
  @NonNull
  public static BlockRoomKtvGrabLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomKtvGrabLyricBinding>inflateInternal(inflater, R.layout.block_room_ktv_grab_lyric, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so layout_ attributes on the root are not applied against a
   * container until the caller adds getRoot() to one.
   */
  @NonNull
  public static BlockRoomKtvGrabLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of block_room_ktv_grab_lyric.
   */
  public static BlockRoomKtvGrabLyricBinding bind(@NonNull View view) {
    return (BlockRoomKtvGrabLyricBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_ktv_grab_lyric);
  }
}
