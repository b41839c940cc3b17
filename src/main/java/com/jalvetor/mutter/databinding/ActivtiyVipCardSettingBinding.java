/*
 * Holds seven views as public final fields: a toolbar, an upload frame, a refresh layout, a list
 * and three text labels. The protected constructor sets each field once from arguments a subclass
 * supplies, and callers then read the views through these fields.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivtiyVipCardSettingBinding extends ViewDataBinding {
  @NonNull
  public final BaseToolBar idToolbarId;

  @NonNull
  public final FrameLayout layoutUpload;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvVipCard;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView vipCardCount;

  @NonNull
  public final TextView vipCardTitle;

  /**
   * The arguments follow field declaration order, not id table order. A subclass must keep each
   * view in its field's position, because two neighbouring arguments share the TextView type and a
   * swap would not be caught by any cast.
   */
  protected ActivtiyVipCardSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseToolBar idToolbarId, FrameLayout layoutUpload,
      SmartRefreshLayout refreshLayout, RecyclerView rvVipCard, TextView tvBottomTips,
      TextView vipCardCount, TextView vipCardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idToolbarId = idToolbarId;
    this.layoutUpload = layoutUpload;
    this.refreshLayout = refreshLayout;
    this.rvVipCard = rvVipCard;
    this.tvBottomTips = tvBottomTips;
    this.vipCardCount = vipCardCount;
    this.vipCardTitle = vipCardTitle;
  }
}
