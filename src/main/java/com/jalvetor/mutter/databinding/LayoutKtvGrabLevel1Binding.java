/*
 * Holds the levelIcon and levelText views of layout_ktv_grab_level_1, which the subclass passes
 * through the protected constructor. Unlike some bindings, it declares no static inflate or bind
 * helpers of its own.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_ktv_grab_level_1.
 */
public abstract class LayoutKtvGrabLevel1Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView levelIcon;

  @NonNull
  public final ai.zile.app.base.view.round.RoundTextView levelText;

  protected LayoutKtvGrabLevel1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView levelIcon,
      ai.zile.app.base.view.round.RoundTextView levelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelIcon = levelIcon;
    this.levelText = levelText;
  }
}
