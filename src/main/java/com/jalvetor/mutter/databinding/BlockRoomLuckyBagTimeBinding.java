/*
 * Holds typed references to the four id-bearing views of the block_room_lucky_bag_time layout and
 * offers static factories to inflate that layout or wrap an existing tree. The factories defer to
 * ViewDataBinding with the default component, and the constructor stores each view once in id
 * order.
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
 * Binding for the block_room_lucky_bag_time layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomLuckyBagTimeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout bagContainer;

  /**
   * Typed as plain View, so the layout may use any view class for this id without the cast
   * failing.
   */
  @NonNull
  public final android.view.View clickArea;

  @NonNull
  public final android.widget.TextView countdownText;

  @NonNull
  public final android.widget.ImageView luckyBagIcon;

  /**
   * Parameter order matches the Impl's bindings[1] to bindings[4]; changing one side means
   * changing the other.
   */
  protected BlockRoomLuckyBagTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout bagContainer,
      android.view.View clickArea,
      android.widget.TextView countdownText,
      android.widget.ImageView luckyBagIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bagContainer = bagContainer;
    this.clickArea = clickArea;
    this.countdownText = countdownText;
    this.luckyBagIcon = luckyBagIcon;
  }

  @NonNull
  public static BlockRoomLuckyBagTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component; attachToRoot chooses between adding the tree to root and only borrowing
    // root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockRoomLuckyBagTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other overloads route here; inflateInternal inflates R.layout.block_room_lucky_bag_time
    // and returns its registered binding.
    return ViewDataBinding.<BlockRoomLuckyBagTimeBinding>inflateInternal(inflater, R.layout.block_room_lucky_bag_time, root, attachToRoot, component);
  }

  @NonNull
  public static BlockRoomLuckyBagTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockRoomLuckyBagTimeBinding bind(@NonNull View view) {
    // Requires a tree inflated from block_room_lucky_bag_time for the cast to hold.
    return (BlockRoomLuckyBagTimeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_lucky_bag_time);
  }
}
