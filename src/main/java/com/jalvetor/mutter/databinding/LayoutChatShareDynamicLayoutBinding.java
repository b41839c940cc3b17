/*
 * Holds the seven id'd views of layout_chat_share_dynamic_layout as public final fields that a
 * subclass fills. It has no inflate or bind factories, so instances come only from a subclass
 * constructor such as LayoutChatShareDynamicLayoutBindingImpl.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_chat_share_dynamic_layout.
 */
public abstract class LayoutChatShareDynamicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutCard;

  @NonNull
  public final android.widget.ImageView ivBackground;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivVideoPlay;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final android.widget.TextView tvJump;

  /**
   * Stores each view exactly as passed, so callers must keep the argument order matching the
   * fields. _localFieldCount goes to the base class as the observed-field count.
   */
  protected LayoutChatShareDynamicLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout layoutCard,
      android.widget.ImageView ivBackground,
      android.widget.ImageView ivCover,
      android.widget.ImageView ivVideoPlay,
      android.widget.TextView tvTitle,
      android.widget.TextView tvDescription,
      android.widget.TextView tvJump) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCard = layoutCard;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.ivVideoPlay = ivVideoPlay;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvJump = tvJump;
  }
}
