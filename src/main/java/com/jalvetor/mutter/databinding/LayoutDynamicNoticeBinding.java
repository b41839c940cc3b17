/*
 * Exposes the single tvTopic view of layout_dynamic_notice and the static ways to get a binding
 * for it. The three inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.layout_dynamic_notice and, when none is given, the default DataBindingUtil component.
 * bind wraps a view already inflated from that layout.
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
 * Holds the id'd views of layout_dynamic_notice; each field is set once by the subclass constructor.
 */
public abstract class LayoutDynamicNoticeBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvTopic;

  protected LayoutDynamicNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTopic = tvTopic;
  }

  @NonNull
  public static LayoutDynamicNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDynamicNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed through unchanged, while the other overloads always supply
    // DataBindingUtil.getDefaultComponent() here.
    return (LayoutDynamicNoticeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_dynamic_notice, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDynamicNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutDynamicNoticeBinding bind(@NonNull View view) {
    return (LayoutDynamicNoticeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_dynamic_notice);
  }
}
