/*
 * Gives typed access to the select icon and topic name of the item_topic layout, plus static ways
 * to get a binding for it. The inflate overloads all end in the four-argument one, which has the
 * data binding library inflate the layout and create the concrete binding. bind instead wraps a
 * view that is already inflated.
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
 * Holds the id'd views of item_topic; each field is set once by the subclass constructor.
 */
public abstract class ItemTopicBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivSelect;

  @NonNull
  public final android.widget.TextView tvTopicName;

  protected ItemTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivSelect,
      android.widget.TextView tvTopicName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.tvTopicName = tvTopicName;
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks the concrete class for item_topic, and the cast expects that class to
    // extend this one.
    return (ItemTopicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_topic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the inflated view unattached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTopicBinding bind(@NonNull View view) {
    return (ItemTopicBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_topic);
  }
}
