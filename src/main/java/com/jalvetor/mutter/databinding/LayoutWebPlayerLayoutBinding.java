/*
 * Abstract base binding for a ConstraintLayout that holds two animation players, an AnimView and
 * an SVGAImageView. All three are exposed as final public fields, set once in the constructor.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

public abstract class LayoutWebPlayerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AnimView playerView;

  @NonNull
  public final SVGAImageView sVGA;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields.
   */
  protected LayoutWebPlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AnimView playerView, SVGAImageView sVGA) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.playerView = playerView;
    this.sVGA = sVGA;
  }
}
