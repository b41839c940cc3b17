/*
 * Holds typed references to the six views of the block_room_ktv_grab_light layout: three
 * ImageViews, one SVGAImageView and two TextViews. Instances come from the inflate overloads or
 * from bind on an inflated root, and both routes go through ViewDataBinding, which builds the
 * subclass and passes the views into the protected constructor. The fields are final and set once,
 * and there are no variables.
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
 * Binding for the block_room_ktv_grab_light layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomKtvGrabLightBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivGrab;

  @NonNull
  public final android.widget.ImageView ivLightUp;

  @NonNull
  public final android.widget.ImageView ivResult;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaGrab;

  @NonNull
  public final android.widget.TextView tvCountdown;

  @NonNull
  public final android.widget.TextView tvQuickMatch;

  /**
   * Parameter order must match the order in which the subclass casts bindings[1] to bindings[6].
   */
  protected BlockRoomKtvGrabLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivGrab,
      android.widget.ImageView ivLightUp,
      android.widget.ImageView ivResult,
      com.opensource.svgaplayer.SVGAImageView svgaGrab,
      android.widget.TextView tvCountdown,
      android.widget.TextView tvQuickMatch) {
    // Gives the root and the observable-field count to ViewDataBinding before the view fields are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGrab = ivGrab;
    this.ivLightUp = ivLightUp;
    this.ivResult = ivResult;
    this.svgaGrab = svgaGrab;
    this.tvCountdown = tvCountdown;
    this.tvQuickMatch = tvQuickMatch;
  }

  /**
   * Uses DataBindingUtil's default component, which is null if none was set.
   */
  @NonNull
  public static BlockRoomKtvGrabLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed here decides which binding class inflateInternal builds, so the cast to
   * this type only holds for block_room_ktv_grab_light.
   */
  @Deprecated
  @NonNull
  public static BlockRoomKtvGrabLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomKtvGrabLightBinding>inflateInternal(inflater, R.layout.block_room_ktv_grab_light, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the root's layout_ attributes stay unresolved until the caller
   * adds getRoot() to a container.
   */
  @NonNull
  public static BlockRoomKtvGrabLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the given view is the root of block_room_ktv_grab_light.
   */
  public static BlockRoomKtvGrabLightBinding bind(@NonNull View view) {
    return (BlockRoomKtvGrabLightBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_ktv_grab_light);
  }
}
