/*
 * Exposes the five id'd views of item_dynamic_share_more as public final fields, together with the
 * static inflate and bind entry points for the layout. The inflate overloads all finish in
 * ViewDataBinding.inflateInternal with this layout's id, and bind wraps a view inflated elsewhere.
 * The subclass resolves the views and hands them to the protected constructor in a fixed order.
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
 * Holds the id'd views of item_dynamic_share_more; each field is set once by the subclass constructor.
 */
public abstract class ItemDynamicShareMoreBinding extends ViewDataBinding {

  /**
   * Filled from slot 1; the view with id groupNo must be a TextView for the subclass cast to
   * succeed.
   */
  @NonNull
  public final android.widget.TextView groupNo;

  @NonNull
  public final android.widget.ImageView ivActiveTime;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView send;

  @NonNull
  public final android.widget.ImageView userAvatar;

  /**
   * Called with 0 for _localFieldCount and the views from slots 1 to 5, matching this parameter
   * order; the three TextView parameters can be swapped without a compile error.
   */
  protected ItemDynamicShareMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView groupNo,
      android.widget.ImageView ivActiveTime,
      android.widget.TextView name,
      android.widget.TextView send,
      android.widget.ImageView userAvatar) {
    // super runs first, and each field is assigned exactly once afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupNo = groupNo;
    this.ivActiveTime = ivActiveTime;
    this.name = name;
    this.send = send;
    this.userAvatar = userAvatar;
  }

  /**
   * The default component from DataBindingUtil may be null.
   */
  @NonNull
  public static ItemDynamicShareMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, though both other overloads call it; component is forwarded unchanged.
   */
  @Deprecated
  @NonNull
  public static ItemDynamicShareMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding built for this layout id is of this type.
    return (ItemDynamicShareMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_share_more, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view has no container layout params and is not attached.
   */
  @NonNull
  public static ItemDynamicShareMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component and the same cast as inflate.
   */
  public static ItemDynamicShareMoreBinding bind(@NonNull View view) {
    return (ItemDynamicShareMoreBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_dynamic_share_more);
  }
}
