/*
 * Holds typed references to the block_room_aggregation_layout view tree. The static inflate and
 * bind methods pass the layout resource id to ViewDataBinding, which builds or wraps the hierarchy
 * and returns it as this type. The two public final fields then give callers the expandable banner
 * container and its icon without any id lookups. Every inflate overload ends in the four-argument
 * form, so the layout id is named in only two places here: that method and bind.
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
 * Binding for the block_room_aggregation_layout layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomAggregationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.jalvetor.mutter.view.ExpandFrameLayout bannerLayout;

  @NonNull
  public final android.widget.ImageView expandIcon;

  /**
   * Subclasses call this with the views already found. _localFieldCount is the number of
   * observable fields the binding watches; the implementation passes 0.
   */
  protected BlockRoomAggregationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.view.ExpandFrameLayout bannerLayout,
      android.widget.ImageView expandIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout = bannerLayout;
    this.expandIcon = expandIcon;
  }

  /**
   * Supplies the default binding component, so callers need not provide one.
   */
  @NonNull
  public static BlockRoomAggregationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller supply its own binding component, which inflateInternal receives along with the
   * layout id.
   */
  @Deprecated
  @NonNull
  public static BlockRoomAggregationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomAggregationLayoutBinding>inflateInternal(inflater, R.layout.block_room_aggregation_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so no parent layout params are applied and
   * the caller must attach the returned root itself.
   */
  @NonNull
  public static BlockRoomAggregationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated; the cast holds only when the view came from
   * block_room_aggregation_layout.
   */
  public static BlockRoomAggregationLayoutBinding bind(@NonNull View view) {
    return (BlockRoomAggregationLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_aggregation_layout);
  }
}
