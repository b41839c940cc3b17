/*
 * Exposes the six id'd views of item_dynamic_share, three ImageViews and three TextViews, as
 * public final fields, with the static inflate and bind entry points for the layout. The inflate
 * overloads meet in one call to ViewDataBinding.inflateInternal with this layout's id, and bind
 * wraps an existing view tree. The subclass resolves each view and passes it to the protected
 * constructor in a fixed order.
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
 * Holds the id'd views of item_dynamic_share; each field is set once by the subclass constructor.
 */
public abstract class ItemDynamicShareBinding extends ViewDataBinding {

  /**
   * Set from slot 1; the view with id avatarLayout must be an ImageView, or the subclass cast
   * throws ClassCastException.
   */
  @NonNull
  public final android.widget.ImageView avatarLayout;

  @NonNull
  public final android.widget.TextView groupName;

  @NonNull
  public final android.widget.TextView groupNo;

  @NonNull
  public final android.widget.ImageView ivSelect;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.ImageView userAvatar;

  /**
   * The subclass passes 0 for _localFieldCount and the views from slots 1 to 6 in this parameter
   * order; swapping two parameters of the same type would compile but attach the wrong views.
   */
  protected ItemDynamicShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView avatarLayout,
      android.widget.TextView groupName,
      android.widget.TextView groupNo,
      android.widget.ImageView ivSelect,
      android.widget.TextView nameText,
      android.widget.ImageView userAvatar) {
    // The base constructor runs before any field is assigned; the fields never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLayout = avatarLayout;
    this.groupName = groupName;
    this.groupNo = groupNo;
    this.ivSelect = ivSelect;
    this.nameText = nameText;
    this.userAvatar = userAvatar;
  }

  /**
   * Takes the possibly null default component from DataBindingUtil.
   */
  @NonNull
  public static ItemDynamicShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, but the two other overloads depend on it; component is forwarded unchanged.
   */
  @Deprecated
  @NonNull
  public static ItemDynamicShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only for a binding of this type built for this layout id.
    return (ItemDynamicShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_share, root, attachToRoot, component);
  }

  /**
   * Inflated without a parent, so the caller must attach getRoot().
   */
  @NonNull
  public static ItemDynamicShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component and the same cast as the inflate path.
   */
  public static ItemDynamicShareBinding bind(@NonNull View view) {
    return (ItemDynamicShareBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_dynamic_share);
  }
}
