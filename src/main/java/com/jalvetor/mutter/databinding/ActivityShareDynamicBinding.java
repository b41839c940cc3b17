/*
 * Holds four views as public final fields, each set once by the protected constructor from
 * arguments a subclass supplies. Callers read placeholderView, toolBar, recyclerView and
 * smartRefreshLayout directly, and no field is reassigned after construction.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityShareDynamicBinding extends ViewDataBinding {
  @NonNull
  public final PagePlaceholderView placeholderView;

  @NonNull
  public final BaseToolBar toolBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * The fields are marked non-null, so a subclass passing null here would break that promise for
   * every caller.
   */
  protected ActivityShareDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PagePlaceholderView placeholderView, BaseToolBar toolBar, RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.toolBar = toolBar;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }
}
