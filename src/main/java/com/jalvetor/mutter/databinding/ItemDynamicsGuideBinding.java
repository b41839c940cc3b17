/*
 * Exposes five id'd views of item_dynamics_guide as public final fields and the static inflate and
 * bind entry points for the layout. Each inflate overload ends in one call to
 * ViewDataBinding.inflateInternal with this layout's id, and bind wraps a view tree inflated
 * without data binding. The views reach the fields only through the protected constructor, which a
 * subclass calls with them in a fixed order.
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
 * Holds the id'd views of item_dynamics_guide; each field is set once by the subclass constructor.
 */
public abstract class ItemDynamicsGuideBinding extends ViewDataBinding {

  /**
   * Typed as ConstraintLayout, so whatever view carries the close id in the layout must be a
   * ConstraintLayout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout close;

  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.widget.ImageView image;

  /**
   * Plain View fields; callers cast them before using any subclass-specific method.
   */
  @NonNull
  public final android.view.View vWBottom;

  @NonNull
  public final android.view.View vWTop;

  /**
   * _localFieldCount comes from the subclass, and the views must arrive in this parameter order;
   * vWBottom and vWTop share a type, so swapping them would still compile.
   */
  protected ItemDynamicsGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout close,
      android.widget.TextView content,
      android.widget.ImageView image,
      android.view.View vWBottom,
      android.view.View vWTop) {
    // The base constructor runs first; each field is then assigned once and never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.content = content;
    this.image = image;
    this.vWBottom = vWBottom;
    this.vWTop = vWTop;
  }

  /**
   * Uses the default component from DataBindingUtil, which may be null.
   */
  @NonNull
  public static ItemDynamicsGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet the two other overloads route through it; component is passed on unchanged.
   */
  @Deprecated
  @NonNull
  public static ItemDynamicsGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast works only when the binding built for this layout id is of this type.
    return (ItemDynamicsGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamics_guide, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ItemDynamicsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Applies the default component and the same cast as inflate.
   */
  public static ItemDynamicsGuideBinding bind(@NonNull View view) {
    return (ItemDynamicsGuideBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_dynamics_guide);
  }
}
