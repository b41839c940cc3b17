/*
 * Exposes the three id'd views of activity_dynamic_praise_list_layout (a RecyclerView, a
 * SmartRefreshLayout and a plain View) and offers static factories that inflate the layout or bind
 * an already inflated view of it. Both non-deprecated inflate overloads reach the four-argument
 * one with DataBindingUtil.getDefaultComponent(). That overload calls ViewDataBinding with
 * R.layout.activity_dynamic_praise_list_layout.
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
 * Holds the id'd views of activity_dynamic_praise_list_layout; each field is set once by the subclass constructor.
 */
public abstract class ActivityDynamicPraiseListLayoutBinding extends ViewDataBinding {

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * refreshLayout is the SmartRefreshLayout from the scwang library; its header, footer and
   * listeners are not set here.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.view.View tipView;

  /**
   * Parameters must follow the subclass's slot order for recyclerView, refreshLayout and tipView,
   * or views land in the wrong fields.
   */
  protected ActivityDynamicPraiseListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      android.view.View tipView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tipView = tipView;
  }

  @NonNull
  public static ActivityDynamicPraiseListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDynamicPraiseListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityDynamicPraiseListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_dynamic_praise_list_layout, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, as with inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityDynamicPraiseListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout, always with the default component.
   */
  public static ActivityDynamicPraiseListLayoutBinding bind(@NonNull View view) {
    return (ActivityDynamicPraiseListLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_dynamic_praise_list_layout);
  }
}
