/*
 * Abstract base binding for fragment_confession_list that exposes five id'd views: a
 * ConstraintLayout, a PagePlaceholderView, an ImageView, a RecyclerView and a SmartRefreshLayout.
 * It has no bindable variables. Each static inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, the shorter ones filling in the default
 * component. bind wraps a view tree that is already inflated.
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
 * Holds the id'd views of fragment_confession_list; each field is set once by the subclass constructor.
 */
public abstract class FragmentConfessionListBinding extends ViewDataBinding {

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSendCard;

  @NonNull
  public final com.jalvetor.mutter.view.PagePlaceholderView errorView;

  @NonNull
  public final android.widget.ImageView ivCardHead;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Parameter order must match the subclass, which passes slots 1 to 5 in exactly this order;
   * every parameter has a distinct type, so a wrong order would fail to compile.
   */
  protected FragmentConfessionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clSendCard,
      com.jalvetor.mutter.view.PagePlaceholderView errorView,
      android.widget.ImageView ivCardHead,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSendCard = clSendCard;
    this.errorView = errorView;
    this.ivCardHead = ivCardHead;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentConfessionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfessionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the runtime building the binding class that matches this layout id.
    return (FragmentConfessionListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_confession_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConfessionListBinding bind(@NonNull View view) {
    // Calls the inherited protected ViewDataBinding.bind with the default component and this
    // layout id.
    return (FragmentConfessionListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_confession_list);
  }
}
