/*
 * Holds five views as public final fields: a back image, a list, two text labels and a confirm
 * button. The protected constructor sets each field once from arguments a subclass supplies, and
 * callers then read the fields directly.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.view.round.RoundTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityTopPicSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTopPicBack;

  @NonNull
  public final RecyclerView rvHotTopPic;

  @NonNull
  public final TextView topPicFlagTv;

  @NonNull
  public final TextView tvHotTopPicFlag;

  @NonNull
  public final RoundTextView tvTopPicConfirm;

  /**
   * The arguments follow the field declaration order, not the order of any id table, so a subclass
   * must pass each view in the position of its matching field.
   */
  protected ActivityTopPicSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTopPicBack, RecyclerView rvHotTopPic, TextView topPicFlagTv,
      TextView tvHotTopPicFlag, RoundTextView tvTopPicConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopPicBack = ivTopPicBack;
    this.rvHotTopPic = rvHotTopPic;
    this.topPicFlagTv = topPicFlagTv;
    this.tvHotTopPicFlag = tvHotTopPicFlag;
    this.tvTopPicConfirm = tvTopPicConfirm;
  }
}
