/*
 * Declares the typed handle for the item_room_jump_banner layout, exposing three views as public
 * fields: a Lottie animation view, a plain image and an SVGA player view. The static inflate
 * overloads converge on the four-argument form, which hands the layout id to inflateInternal,
 * while bind wraps a view already inflated from this layout. ItemRoomJumpBannerBindingImpl locates
 * the three views and passes them to the constructor.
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
 * Binding for the item_room_jump_banner layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomJumpBannerBinding extends ViewDataBinding {
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView drawUpdateAnim;

  @NonNull
  public final android.widget.ImageView itemJumpImage;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView itemJumpSvga;

  /**
   * The parameter order must match the casts in the subclass, which passes the animation view,
   * then the image, then the SVGA view.
   */
  protected ItemRoomJumpBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.airbnb.lottie.LottieAnimationView drawUpdateAnim,
      android.widget.ImageView itemJumpImage,
      com.opensource.svgaplayer.SVGAImageView itemJumpSvga) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawUpdateAnim = drawUpdateAnim;
    this.itemJumpImage = itemJumpImage;
    this.itemJumpSvga = itemJumpSvga;
  }

  @NonNull
  public static ItemRoomJumpBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and forwards the parent and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomJumpBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_room_jump_banner and returns the binding created for the new view
    // tree.
    return ViewDataBinding.<ItemRoomJumpBannerBinding>inflateInternal(inflater, R.layout.item_room_jump_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomJumpBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomJumpBannerBinding bind(@NonNull View view) {
    // Assumes the view was inflated from item_room_jump_banner, because the lookup result is cast
    // to this type.
    return (ItemRoomJumpBannerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_jump_banner);
  }
}
