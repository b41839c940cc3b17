/*
 * Holds the seven id'd views of layout_chat_link_layout as public final fields for a subclass to
 * fill. Unlike the other binding bases here, it declares no inflate or bind factories. Instances
 * come only from a subclass constructor such as LayoutChatLinkLayoutBindingImpl.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_chat_link_layout.
 */
public abstract class LayoutChatLinkLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutCard;

  @NonNull
  public final android.widget.ImageView ivBackground;

  @NonNull
  public final android.widget.ImageView ivThumbnail;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final android.widget.TextView tvAction;

  @NonNull
  public final android.widget.ImageView ivArrow;

  /**
   * Assigns each view exactly as passed, so callers must keep the argument order matching the
   * fields. _localFieldCount goes to the base class as the number of observed fields.
   */
  protected LayoutChatLinkLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout layoutCard,
      android.widget.ImageView ivBackground,
      android.widget.ImageView ivThumbnail,
      android.widget.TextView tvTitle,
      android.widget.TextView tvDescription,
      android.widget.TextView tvAction,
      android.widget.ImageView ivArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCard = layoutCard;
    this.ivBackground = ivBackground;
    this.ivThumbnail = ivThumbnail;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvAction = tvAction;
    this.ivArrow = ivArrow;
  }
}
