/*
 * Exposes the icon and name views of item_dynamic_outside_share as public final fields. The
 * inflate overloads all end in ViewDataBinding.inflateInternal with this layout's id, and bind
 * wraps a view that was inflated some other way. The subclass supplies both views to the protected
 * constructor.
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
 * Holds the id'd views of item_dynamic_outside_share; each field is set once by the subclass constructor.
 */
public abstract class ItemDynamicOutsideShareBinding extends ViewDataBinding {

  /**
   * Set from slot 1 of the mapped array; the view with id icon must be an ImageView.
   */
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView name;

  /**
   * Receives 0 for _localFieldCount and the views from slots 1 and 2 in this order.
   */
  protected ItemDynamicOutsideShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon,
      android.widget.TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
  }

  /**
   * The default component may be null. A non-null root only supplies layout params unless
   * attachToRoot is true.
   */
  @NonNull
  public static ItemDynamicOutsideShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet the other two overloads rely on it; component goes through unchanged.
   */
  @Deprecated
  @NonNull
  public static ItemDynamicOutsideShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDynamicOutsideShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_outside_share, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller attaches getRoot() wherever it is needed.
   */
  @NonNull
  public static ItemDynamicOutsideShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view tree already inflated from this layout; the result is cast the same way as in
   * inflate.
   */
  public static ItemDynamicOutsideShareBinding bind(@NonNull View view) {
    return (ItemDynamicOutsideShareBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_dynamic_outside_share);
  }
}
