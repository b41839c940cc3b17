/*
 * Holds three views as public final fields: a frame container, a publish image and a toolbar. Each
 * field is set once by the protected constructor from arguments a subclass supplies.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.base.custom.BaseToolBar;

public abstract class ActivityUserDynamicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flUserDynamic;

  @NonNull
  public final ImageView ivToolbarPublish;

  @NonNull
  public final BaseToolBar tbTitle;

  /**
   * The arguments follow field declaration order, so a subclass must pass the container first and
   * the toolbar last.
   */
  protected ActivityUserDynamicLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flUserDynamic, ImageView ivToolbarPublish, BaseToolBar tbTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flUserDynamic = flUserDynamic;
    this.ivToolbarPublish = ivToolbarPublish;
    this.tbTitle = tbTitle;
  }
}
