/*
 * Binds the block_room_playing_game layout, exposing its RoomPlayingCL01 ConstraintLayout and bg01
 * RoundImageView as final fields assigned once in the protected constructor. Static factories
 * either inflate the layout or bind a view already inflated from it. Inflation goes through the
 * deprecated four-argument inflate, which passes the layout id to ViewDataBinding.inflateInternal;
 * the shorter overloads fill in DataBindingUtil's default component.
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
 * Binding for the block_room_playing_game layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomPlayingGameBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout RoomPlayingCL01;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView bg01;

  /**
   * The two views are stored as given, in field order: the ConstraintLayout first, then the
   * RoundImageView.
   */
  protected BlockRoomPlayingGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout RoomPlayingCL01,
      com.jalvetor.mutter.view.RoundImageView bg01) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RoomPlayingCL01 = RoomPlayingCL01;
    this.bg01 = bg01;
  }

  @NonNull
  public static BlockRoomPlayingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomPlayingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomPlayingGameBinding>inflateInternal(inflater, R.layout.block_room_playing_game, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomPlayingGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false returns a root that no parent holds, leaving attachment to the
    // caller.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomPlayingGameBinding bind(@NonNull View view) {
    // Casts the result, so the view must be inflated from block_room_playing_game.
    return (BlockRoomPlayingGameBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_playing_game);
  }
}
