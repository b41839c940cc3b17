/*
 * Holds typed references to the 21 views of the block_room_ktv_new_top layout, from TextViews and
 * FrameLayouts to a LottieAnimationView, a LyricView and app views such as BarrageView and
 * StageVideoView. Callers get an instance from the inflate overloads or from bind on an already
 * inflated root, and both paths go through ViewDataBinding, which builds the subclass and passes
 * the mapped views to the protected constructor. The fields are final and set once, and the class
 * has no variables or other state.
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
 * Binding for the block_room_ktv_new_top layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomKtvNewTopBinding extends ViewDataBinding {
  /**
   * Each field takes the view with the id of the same name, and its declared type must match that
   * layout element or the cast in the subclass fails. The first 14 fields run alphabetically from
   * barrageView to waitingIcon, and the seven after them start again at barrageBg.
   */
  @NonNull
  public final com.jalvetor.mutter.view.BarrageView barrageView;

  @NonNull
  public final com.jalvetor.audioroom.widget.LyricView lyricView;

  /**
   * singerTag, songListEntry and toneTuningEntry, like barrageBg, stageDefaultBg and
   * stageVideoMask below, are typed as plain View, so callers must cast them to reach any narrower
   * API.
   */
  @NonNull
  public final android.view.View singerTag;

  @NonNull
  public final android.view.View songListEntry;

  @NonNull
  public final android.widget.FrameLayout supportValueLayout;

  @NonNull
  public final android.view.View toneTuningEntry;

  @NonNull
  public final android.widget.TextView tvApply;

  @NonNull
  public final android.widget.TextView tvChosenCount;

  @NonNull
  public final android.widget.TextView tvSingerName;

  @NonNull
  public final android.widget.TextView tvSongTime;

  @NonNull
  public final android.widget.TextView tvWaitingSongName;

  @NonNull
  public final android.widget.FrameLayout userHeadContainer;

  @NonNull
  public final android.widget.TextView waitingHint;

  @NonNull
  public final android.widget.ImageView waitingIcon;

  /**
   * This second run of fields takes slots 15 to 21 in the subclass, after waitingIcon's slot 14.
   */
  @NonNull
  public final android.view.View barrageBg;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView scoreLottieView;

  @NonNull
  public final android.view.View stageDefaultBg;

  @NonNull
  public final android.view.View stageVideoMask;

  @NonNull
  public final com.jalvetor.mutter.view.StageVideoView stageVideoView;

  @NonNull
  public final android.widget.TextView tvStageTip;

  @NonNull
  public final android.widget.TextView tvSupportScore;

  /**
   * Parameters follow the field order, not alphabetical order, matching the subclass's casts of
   * bindings[1] to bindings[21]. A change to either order must be made in both places.
   */
  protected BlockRoomKtvNewTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.view.BarrageView barrageView,
      com.jalvetor.audioroom.widget.LyricView lyricView,
      android.view.View singerTag,
      android.view.View songListEntry,
      android.widget.FrameLayout supportValueLayout,
      android.view.View toneTuningEntry,
      android.widget.TextView tvApply,
      android.widget.TextView tvChosenCount,
      android.widget.TextView tvSingerName,
      android.widget.TextView tvSongTime,
      android.widget.TextView tvWaitingSongName,
      android.widget.FrameLayout userHeadContainer,
      android.widget.TextView waitingHint,
      android.widget.ImageView waitingIcon,
      android.view.View barrageBg,
      com.airbnb.lottie.LottieAnimationView scoreLottieView,
      android.view.View stageDefaultBg,
      android.view.View stageVideoMask,
      com.jalvetor.mutter.view.StageVideoView stageVideoView,
      android.widget.TextView tvStageTip,
      android.widget.TextView tvSupportScore) {
    // Passes the root and the observable-field count to ViewDataBinding, which keeps the root for
    // getRoot().
    super(_bindingComponent, _root, _localFieldCount);
    this.barrageView = barrageView;
    this.lyricView = lyricView;
    this.singerTag = singerTag;
    this.songListEntry = songListEntry;
    this.supportValueLayout = supportValueLayout;
    this.toneTuningEntry = toneTuningEntry;
    this.tvApply = tvApply;
    this.tvChosenCount = tvChosenCount;
    this.tvSingerName = tvSingerName;
    this.tvSongTime = tvSongTime;
    this.tvWaitingSongName = tvWaitingSongName;
    this.userHeadContainer = userHeadContainer;
    this.waitingHint = waitingHint;
    this.waitingIcon = waitingIcon;
    this.barrageBg = barrageBg;
    this.scoreLottieView = scoreLottieView;
    this.stageDefaultBg = stageDefaultBg;
    this.stageVideoMask = stageVideoMask;
    this.stageVideoView = stageVideoView;
    this.tvStageTip = tvStageTip;
    this.tvSupportScore = tvSupportScore;
  }

  /**
   * Uses DataBindingUtil's default component, which is null when none was set.
   */
  @NonNull
  public static BlockRoomKtvNewTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed here decides which binding class inflateInternal builds, so the cast
   * holds only for block_room_ktv_new_top.
   */
  @Deprecated
  @NonNull
  public static BlockRoomKtvNewTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomKtvNewTopBinding>inflateInternal(inflater, R.layout.block_room_ktv_new_top, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the root's layout_ attributes are not applied until the caller
   * adds getRoot() to a container.
   */
  @NonNull
  public static BlockRoomKtvNewTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of block_room_ktv_new_top.
   */
  public static BlockRoomKtvNewTopBinding bind(@NonNull View view) {
    return (BlockRoomKtvNewTopBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_ktv_new_top);
  }
}
