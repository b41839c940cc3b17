/*
 * Exposes flContainer, the one id'd view of activity_dynamic_notify_new_layout, and offers static
 * factories to inflate the layout or bind an already inflated view. The four-argument inflate is
 * the one deprecated overload, and both other inflate overloads reach it. bind goes straight to
 * ViewDataBinding with the default component.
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
 * Holds the id'd views of activity_dynamic_notify_new_layout; each field is set once by the subclass constructor.
 */
public abstract class ActivityDynamicNotifyNewLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.FrameLayout flContainer;

  /**
   * flContainer comes from slot 1 of the subclass's bindings array.
   */
  protected ActivityDynamicNotifyNewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  @NonNull
  public static ActivityDynamicNotifyNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDynamicNotifyNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityDynamicNotifyNewLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_dynamic_notify_new_layout, root, attachToRoot, component);
  }

  /**
   * Same as inflate(inflater, null, false): no parent and not attached.
   */
  @NonNull
  public static ActivityDynamicNotifyNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No overload takes a component; the default one is always used.
   */
  public static ActivityDynamicNotifyNewLayoutBinding bind(@NonNull View view) {
    return (ActivityDynamicNotifyNewLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_dynamic_notify_new_layout);
  }
}
