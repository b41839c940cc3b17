/*
 * Holds five views of the room lucky bag success layout as final fields, among them an
 * SVGAImageView and the root ConstraintLayout, each set once by a subclass. It declares no static
 * inflate method, so callers obtain instances through the concrete subclass.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class DialogRoomLuckyBagSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SVGAImageView svgaOpen;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvFailure;

  /**
   * rootLayout receives the layout's root view itself, not a child of it.
   */
  protected DialogRoomLuckyBagSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCoin, ConstraintLayout rootLayout, SVGAImageView svgaOpen,
      TextView tvCoinNum, TextView tvFailure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCoin = ivCoin;
    this.rootLayout = rootLayout;
    this.svgaOpen = svgaOpen;
    this.tvCoinNum = tvCoinNum;
    this.tvFailure = tvFailure;
  }
}
