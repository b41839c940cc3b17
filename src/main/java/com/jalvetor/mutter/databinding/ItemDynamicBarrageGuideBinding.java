/*
 * Exposes the five id'd views of item_dynamic_barrage_guide as public final fields and provides
 * the inflate and bind entry points for the layout. The inflate overloads converge on one call to
 * ViewDataBinding.inflateInternal with this layout's id, and bind wraps a view tree that is
 * already inflated. The subclass resolves the views and passes them to the protected constructor.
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
 * Holds the id'd views of item_dynamic_barrage_guide; each field is set once by the subclass constructor.
 */
public abstract class ItemDynamicBarrageGuideBinding extends ViewDataBinding {

  /**
   * Inside this class, a bare LayoutInflater or ViewGroup in an expression resolves to these View
   * fields, while in type positions, such as the inflate parameters, it still means the
   * android.view classes.
   */
  @NonNull
  public final android.view.View LayoutInflater;

  @NonNull
  public final android.view.View ViewGroup;

  @NonNull
  public final android.widget.TextView exposureText;

  /**
   * Typed as plain View, so callers must cast it themselves before using any subclass-specific
   * method.
   */
  @NonNull
  public final android.view.View size;

  @NonNull
  public final android.widget.TextView statusText;

  /**
   * The subclass passes 0 for _localFieldCount and the views from slots 1 to 5, in this parameter
   * order.
   */
  protected ItemDynamicBarrageGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View LayoutInflater,
      android.view.View ViewGroup,
      android.widget.TextView exposureText,
      android.view.View size,
      android.widget.TextView statusText) {
    // super must come first; the fields are assigned right after it and never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.LayoutInflater = LayoutInflater;
    this.ViewGroup = ViewGroup;
    this.exposureText = exposureText;
    this.size = size;
    this.statusText = statusText;
  }

  /**
   * Takes the default component from DataBindingUtil, which may be null.
   */
  @NonNull
  public static ItemDynamicBarrageGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, but the other two overloads both call it; component is passed through as is.
   */
  @Deprecated
  @NonNull
  public static ItemDynamicBarrageGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding built for this layout id is of this type.
    return (ItemDynamicBarrageGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_barrage_guide, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the root view gets no container layout params.
   */
  @NonNull
  public static ItemDynamicBarrageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component and applies the same cast as inflate.
   */
  public static ItemDynamicBarrageGuideBinding bind(@NonNull View view) {
    return (ItemDynamicBarrageGuideBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_dynamic_barrage_guide);
  }
}
