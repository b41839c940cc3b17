/*
 * Exposes the three id'd views of fragment_recommend_dynamic as final public fields: a
 * RecyclerView, a PagePlaceholderView and a SmartRefreshLayout. They are set once by the subclass
 * constructor from the views mapBindings found. Callers get an instance from the static inflate or
 * bind methods, which all hand this layout's resource id to ViewDataBinding.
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
 * Holds the id'd views of fragment_recommend_dynamic; each field is set once by the subclass constructor.
 */
public abstract class FragmentRecommendDynamicBinding extends ViewDataBinding {

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dynamicRv;

  @NonNull
  public final com.jalvetor.mutter.view.PagePlaceholderView errorView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Stores the views in declaration order; being final, the fields are never reassigned.
   */
  protected FragmentRecommendDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView dynamicRv,
      com.jalvetor.mutter.view.PagePlaceholderView errorView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dynamicRv = dynamicRv;
    this.errorView = errorView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentRecommendDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecommendDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type; component may be null.
    return (FragmentRecommendDynamicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recommend_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecommendDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the XML root's layout params are dropped.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRecommendDynamicBinding bind(@NonNull View view) {
    // Binds an already inflated root of this layout with the default component.
    return (FragmentRecommendDynamicBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_recommend_dynamic);
  }
}
