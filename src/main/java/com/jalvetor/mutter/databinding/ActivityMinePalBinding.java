/*
 * Holds final, non-null references to five views of a screen: a toolbar, a refresh layout around a
 * list, and a send-card area, so callers reach them without lookups. A subclass supplies the views
 * through the protected constructor. That constructor passes the binding component, root and local
 * field count to ViewDataBinding and stores each view once.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMinePalBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clPalSendCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RoundImageView rivPalSendCardHead;

  @NonNull
  public final BaseToolBar toolBar;

  protected ActivityMinePalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPalSendCard, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, RoundImageView rivPalSendCardHead, BaseToolBar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPalSendCard = clPalSendCard;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rivPalSendCardHead = rivPalSendCardHead;
    this.toolBar = toolBar;
  }
}
