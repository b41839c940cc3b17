/*
 * Exposes the three id'd views of item_ktv_grab_end_light as final fields and offers inflate and
 * bind factories for the layout. All factories route to ViewDataBinding with the layout id, which
 * builds the concrete subclass. That subclass supplies the views through the protected
 * constructor, the only place the fields are set.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding for the item_ktv_grab_end_light layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemKtvGrabEndLightBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAdd;

  @NonNull
  public final android.widget.TextView tvNum;

  @NonNull
  public final android.widget.ImageView userAvatar;

  /**
   * Arguments arrive in the order of the subclass's slots 1, 2 and 3, so reordering these
   * parameters means reordering the casts there too.
   */
  protected ItemKtvGrabEndLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvAdd,
      android.widget.TextView tvNum,
      android.widget.ImageView userAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAdd = tvAdd;
    this.tvNum = tvNum;
    this.userAvatar = userAvatar;
  }

  @NonNull
  public static ItemKtvGrabEndLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the inflated root to root only when attachToRoot is true. A non-null root still
    // supplies layout params when it does not attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemKtvGrabEndLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemKtvGrabEndLightBinding>inflateInternal(inflater, R.layout.item_ktv_grab_end_light, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKtvGrabEndLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree detached; the caller adds binding.getRoot() to a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemKtvGrabEndLightBinding bind(@NonNull View view) {
    return (ItemKtvGrabEndLightBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_ktv_grab_end_light);
  }
}
