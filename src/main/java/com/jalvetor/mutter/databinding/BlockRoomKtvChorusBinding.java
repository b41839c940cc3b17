/*
 * Gives typed access to the block_room_ktv_chorus layout through sixteen final view fields. Two of
 * them use project view classes rather than platform widgets. The static inflate overloads all
 * funnel into inflateInternal with the layout id, and bind attaches to a view that already exists.
 * The concrete subclass passes the views in slot order 1 to 16, matching the constructor
 * parameters.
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
 * Binding for the block_room_ktv_chorus layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomKtvChorusBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout barrageLayout;

  /**
   * Typed as the project's BarrageView, so for the subclass's cast to succeed the layout must
   * inflate that class at this id.
   */
  @NonNull
  public final com.jalvetor.mutter.view.BarrageView barrageView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout includeChorusAvatar;

  /**
   * Typed as LyricView from the audioroom widget package. The same cast rule applies: the layout
   * must inflate that class here.
   */
  @NonNull
  public final com.jalvetor.audioroom.widget.LyricView lyricView;

  /**
   * The only ProgressBar among the fields. Every field after it is a TextView.
   */
  @NonNull
  public final android.widget.ProgressBar pbSongLoad;

  @NonNull
  public final android.widget.TextView preSingLabel;

  @NonNull
  public final android.widget.TextView tvChooseSong;

  @NonNull
  public final android.widget.TextView tvChorusNum;

  @NonNull
  public final android.widget.TextView tvJoinChorus;

  @NonNull
  public final android.widget.TextView tvOrderedSongs;

  @NonNull
  public final android.widget.TextView tvPreSinger;

  @NonNull
  public final android.widget.TextView tvPreSongName;

  @NonNull
  public final android.widget.TextView tvSongLoad;

  @NonNull
  public final android.widget.TextView tvSongProgress;

  @NonNull
  public final android.widget.TextView tvToneTuning;

  @NonNull
  public final android.widget.TextView tvTotalScore;

  /**
   * The sixteen views arrive in alphabetical id order, which is also slot order 1 to 16 in the
   * subclass. Inserting a new view means updating both this list and that table consistently.
   */
  protected BlockRoomKtvChorusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout barrageLayout,
      com.jalvetor.mutter.view.BarrageView barrageView,
      androidx.constraintlayout.widget.ConstraintLayout includeChorusAvatar,
      com.jalvetor.audioroom.widget.LyricView lyricView,
      android.widget.ProgressBar pbSongLoad,
      android.widget.TextView preSingLabel,
      android.widget.TextView tvChooseSong,
      android.widget.TextView tvChorusNum,
      android.widget.TextView tvJoinChorus,
      android.widget.TextView tvOrderedSongs,
      android.widget.TextView tvPreSinger,
      android.widget.TextView tvPreSongName,
      android.widget.TextView tvSongLoad,
      android.widget.TextView tvSongProgress,
      android.widget.TextView tvToneTuning,
      android.widget.TextView tvTotalScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrageLayout = barrageLayout;
    this.barrageView = barrageView;
    this.includeChorusAvatar = includeChorusAvatar;
    this.lyricView = lyricView;
    this.pbSongLoad = pbSongLoad;
    this.preSingLabel = preSingLabel;
    this.tvChooseSong = tvChooseSong;
    this.tvChorusNum = tvChorusNum;
    this.tvJoinChorus = tvJoinChorus;
    this.tvOrderedSongs = tvOrderedSongs;
    this.tvPreSinger = tvPreSinger;
    this.tvPreSongName = tvPreSongName;
    this.tvSongLoad = tvSongLoad;
    this.tvSongProgress = tvSongProgress;
    this.tvToneTuning = tvToneTuning;
    this.tvTotalScore = tvTotalScore;
  }

  @NonNull
  public static BlockRoomKtvChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component while keeping the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomKtvChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here. The untyped component is passed to inflateInternal
    // with the block_room_ktv_chorus layout id.
    return ViewDataBinding.<BlockRoomKtvChorusBinding>inflateInternal(inflater, R.layout.block_room_ktv_chorus, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomKtvChorusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false give a detached root with no parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomKtvChorusBinding bind(@NonNull View view) {
    // The view must come from block_room_ktv_chorus. The result is cast to this type and is not
    // marked @NonNull.
    return (BlockRoomKtvChorusBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_ktv_chorus);
  }
}
