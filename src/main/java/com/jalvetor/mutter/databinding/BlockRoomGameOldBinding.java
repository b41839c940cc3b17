/*
 * Gives typed access to the views of the block_room_game_old layout. It inflates or binds through
 * ViewDataBinding, and it exposes six final view fields that the concrete subclass fills from its
 * slot array. All inflate overloads meet in the deprecated four-argument one, which passes the
 * layout id.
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
 * Binding for the block_room_game_old layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomGameOldBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout LL;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout LL02;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView close02;

  @NonNull
  public final android.widget.FrameLayout gameContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerview;

  /**
   * The six views arrive in the same order as the subclass's slots 1 to 6. Swapping two parameters
   * of the same type here would silently put the wrong view in a field.
   */
  protected BlockRoomGameOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout LL,
      androidx.constraintlayout.widget.ConstraintLayout LL02,
      android.widget.ImageView close,
      android.widget.TextView close02,
      android.widget.FrameLayout gameContainer,
      androidx.recyclerview.widget.RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LL = LL;
    this.LL02 = LL02;
    this.close = close;
    this.close02 = close02;
    this.gameContainer = gameContainer;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static BlockRoomGameOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomGameOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The untyped component is handed to inflateInternal together with the block_room_game_old
    // layout id. The parent and attach flag behave as they do for LayoutInflater.
    return ViewDataBinding.<BlockRoomGameOldBinding>inflateInternal(inflater, R.layout.block_room_game_old, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomGameOldBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached root that has no parent layout
    // params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomGameOldBinding bind(@NonNull View view) {
    // The view must come from block_room_game_old. The result is cast to this type and is not
    // marked @NonNull.
    return (BlockRoomGameOldBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_game_old);
  }
}
