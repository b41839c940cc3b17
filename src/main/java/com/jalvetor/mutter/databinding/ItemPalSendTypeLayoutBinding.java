/*
 * Gives typed access to three id'd views of item_pal_send_type_layout (a plain View, an ImageView
 * and a TextView), along with the factory methods for the binding. The inflate overloads go
 * through ViewDataBinding.inflateInternal with that layout id, and bind wraps a view already
 * inflated from it. Calls without a component use DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of item_pal_send_type_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemPalSendTypeLayoutBinding extends ViewDataBinding {

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final android.view.View rootLayout;

  @NonNull
  public final android.widget.ImageView typeIcon;

  @NonNull
  public final android.widget.TextView typeText;

  /**
   * The parameter order must match the order in which the subclass passes slots 1 to 3.
   */
  protected ItemPalSendTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View rootLayout,
      android.widget.ImageView typeIcon,
      android.widget.TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.typeIcon = typeIcon;
    this.typeText = typeText;
  }

  @NonNull
  public static ItemPalSendTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPalSendTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned object is the binding class that the layout id maps to, and the cast narrows
    // it.
    return (ItemPalSendTypeLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pal_send_type_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPalSendTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPalSendTypeLayoutBinding bind(@NonNull View view) {
    // Resolves to the inherited three-argument ViewDataBinding.bind, so this is not a recursive
    // call.
    return (ItemPalSendTypeLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_pal_send_type_layout);
  }
}
