/*
 * Exposes the single id'd ImageView of item_dynamic_praise_header_layout and the static inflate
 * and bind entry points for the layout. All inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout's id, and bind wraps a view that is already
 * inflated. The subclass finds the view and passes it to the protected constructor.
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
 * Holds the id'd views of item_dynamic_praise_header_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemDynamicPraiseHeaderLayoutBinding extends ViewDataBinding {

  /**
   * Filled from slot 1; the view with id praiseHeader must be an ImageView, or the subclass cast
   * throws.
   */
  @NonNull
  public final android.widget.ImageView praiseHeader;

  /**
   * _localFieldCount is 0 from the subclass, since nothing is observed.
   */
  protected ItemDynamicPraiseHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView praiseHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.praiseHeader = praiseHeader;
  }

  /**
   * Uses the possibly null default component from DataBindingUtil.
   */
  @NonNull
  public static ItemDynamicPraiseHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet the other overloads call it; component is passed on as given.
   */
  @Deprecated
  @NonNull
  public static ItemDynamicPraiseHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding built for this layout id being of this type.
    return (ItemDynamicPraiseHeaderLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_praise_header_layout, root, attachToRoot, component);
  }

  /**
   * The root is inflated with no parent and left unattached.
   */
  @NonNull
  public static ItemDynamicPraiseHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component and the same cast as inflate.
   */
  public static ItemDynamicPraiseHeaderLayoutBinding bind(@NonNull View view) {
    return (ItemDynamicPraiseHeaderLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_dynamic_praise_header_layout);
  }
}
