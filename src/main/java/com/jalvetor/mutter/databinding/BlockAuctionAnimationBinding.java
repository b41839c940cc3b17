/*
 * Exposes the fourteen id'd views of block_auction_animation as public final fields: four
 * ImageViews, three FrameLayouts, three SVGAImageView players and four TextViews. Callers inflate
 * through one of the three inflate overloads or wrap an inflated view with bind; every path passes
 * the layout id to ViewDataBinding, which builds the implementation class. That class fills these
 * fields once through the protected constructor, and nothing here holds state beyond the view
 * references.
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
 * Binding for the block_auction_animation layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockAuctionAnimationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivFailHead;

  @NonNull
  public final android.widget.ImageView ivGift;

  @NonNull
  public final android.widget.ImageView ivSuccessHead;

  @NonNull
  public final android.widget.ImageView ivSuccessToHead;

  @NonNull
  public final android.widget.FrameLayout layoutFail;

  @NonNull
  public final android.widget.FrameLayout layoutResult;

  @NonNull
  public final android.widget.FrameLayout layoutSuccess;

  /**
   * SVGAImageView comes from the svgaplayer library; the binding only holds the reference and
   * starts no playback.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaAdd;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaHammer;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaResult;

  @NonNull
  public final android.widget.TextView tvAuctionContent;

  @NonNull
  public final android.widget.TextView tvDealTime;

  @NonNull
  public final android.widget.TextView tvGoodsNum;

  @NonNull
  public final android.widget.TextView tvWinner;

  /**
   * Parameters follow the implementation's slots 1 to 14 in order, which is alphabetical by field
   * name; adding a view means inserting it at the matching position in both places.
   */
  protected BlockAuctionAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivFailHead,
      android.widget.ImageView ivGift,
      android.widget.ImageView ivSuccessHead,
      android.widget.ImageView ivSuccessToHead,
      android.widget.FrameLayout layoutFail,
      android.widget.FrameLayout layoutResult,
      android.widget.FrameLayout layoutSuccess,
      com.opensource.svgaplayer.SVGAImageView svgaAdd,
      com.opensource.svgaplayer.SVGAImageView svgaHammer,
      com.opensource.svgaplayer.SVGAImageView svgaResult,
      android.widget.TextView tvAuctionContent,
      android.widget.TextView tvDealTime,
      android.widget.TextView tvGoodsNum,
      android.widget.TextView tvWinner) {
    // The superclass constructor runs first with the root and local field count; the view fields
    // are assigned only afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFailHead = ivFailHead;
    this.ivGift = ivGift;
    this.ivSuccessHead = ivSuccessHead;
    this.ivSuccessToHead = ivSuccessToHead;
    this.layoutFail = layoutFail;
    this.layoutResult = layoutResult;
    this.layoutSuccess = layoutSuccess;
    this.svgaAdd = svgaAdd;
    this.svgaHammer = svgaHammer;
    this.svgaResult = svgaResult;
    this.tvAuctionContent = tvAuctionContent;
    this.tvDealTime = tvDealTime;
    this.tvGoodsNum = tvGoodsNum;
    this.tvWinner = tvWinner;
  }

  @NonNull
  public static BlockAuctionAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockAuctionAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the generic return of inflateInternal, so no cast is needed here.
    return ViewDataBinding.<BlockAuctionAnimationBinding>inflateInternal(inflater, R.layout.block_auction_animation, root, attachToRoot, component);
  }

  @NonNull
  public static BlockAuctionAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, no attach and the default component; the caller places
    // the root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockAuctionAnimationBinding bind(@NonNull View view) {
    // The cast relies on the library mapping this layout id to this type's implementation; the
    // view should be the root inflated from this layout.
    return (BlockAuctionAnimationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_auction_animation);
  }
}
