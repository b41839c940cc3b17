/*
 * Exposes three views with ids in item_pal_img_layout as final fields: a plain View, a
 * ConstraintLayout and an ImageView. Its static factories inflate the layout or bind to a view
 * inflated from it, and each passes R.layout.item_pal_img_layout to ViewDataBinding. The overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of item_pal_img_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemPalImgLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.view.View addLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final android.widget.ImageView image;

  /**
   * Views come in the field order. A subclass must keep that order, since addLayout is typed only
   * as View and would accept a swapped argument.
   */
  protected ItemPalImgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View addLayout,
      androidx.constraintlayout.widget.ConstraintLayout container,
      android.widget.ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLayout = addLayout;
    this.container = container;
    this.image = image;
  }

  @NonNull
  public static ItemPalImgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPalImgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false leaves adding it to the caller and uses root
    // only for LayoutParams.
    return (ItemPalImgLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pal_img_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPalImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root view get no LayoutParams until the
    // view is attached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPalImgLayoutBinding bind(@NonNull View view) {
    // Only valid for a view inflated from item_pal_img_layout, because the cast expects this
    // binding type.
    return (ItemPalImgLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_pal_img_layout);
  }
}
