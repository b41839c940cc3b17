/*
 * Exposes the recycler view, the SmartRefreshLayout and a root-layout view of
 * dialog_select_my_follow_list. Static factories inflate that layout or bind to a view already
 * built from it. The plain inflate overloads forward to the deprecated four-argument one with
 * DataBindingUtil's default component, and that one calls ViewDataBinding.inflateInternal with the
 * layout id and casts the result.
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
 * Holds the id'd views of dialog_select_my_follow_list; each field is set once by the subclass constructor.
 */
public abstract class DialogSelectMyFollowListBinding extends ViewDataBinding {

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The pull-to-refresh container from the scwang SmartRefreshLayout library.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Typed as a plain View; the subclass casts slot 3 to View only.
   */
  @NonNull
  public final android.view.View rootLayout;

  protected DialogSelectMyFollowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      android.view.View rootLayout) {
    // The subclass passes 0 observed fields, since the layout has no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static DialogSelectMyFollowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectMyFollowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit cast is needed because inflateInternal is called here without a type argument.
    return (DialogSelectMyFollowListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_my_follow_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectMyFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, so the caller must place the root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSelectMyFollowListBinding bind(@NonNull View view) {
    // Calls the inherited static bind with the default component and this layout's id, then casts.
    return (DialogSelectMyFollowListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_select_my_follow_list);
  }
}
