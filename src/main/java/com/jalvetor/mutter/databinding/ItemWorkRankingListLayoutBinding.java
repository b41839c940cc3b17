/*
 * Abstract binding for item_work_ranking_list_layout that exposes seven mapped views as public
 * final fields: three ImageViews, a GenderDynamicView and three TextViews. The generated subclass
 * supplies them through the protected constructor in the order listed there. Each inflate overload
 * ends in inflateInternal with this layout id and a component, which is the library default unless
 * the deprecated overload is given one. bind wraps a view that is already inflated.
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
 * Holds the id'd views of item_work_ranking_list_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemWorkRankingListLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivGoodsIcon;

  @NonNull
  public final android.widget.ImageView ivRank;

  /**
   * A project view type rather than a platform widget; the subclass casts slot 4 to it.
   */
  @NonNull
  public final com.jalvetor.mutter.view.GenderDynamicView sexView;

  @NonNull
  public final android.widget.TextView tvGiftNum;

  @NonNull
  public final android.widget.TextView tvRank;

  @NonNull
  public final android.widget.TextView tvUserName;

  protected ItemWorkRankingListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAvatar,
      android.widget.ImageView ivGoodsIcon,
      android.widget.ImageView ivRank,
      com.jalvetor.mutter.view.GenderDynamicView sexView,
      android.widget.TextView tvGiftNum,
      android.widget.TextView tvRank,
      android.widget.TextView tvUserName) {
    // The subclass passes 0, so the base keeps no observers for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivGoodsIcon = ivGoodsIcon;
    this.ivRank = ivRank;
    this.sexView = sexView;
    this.tvGiftNum = tvGiftNum;
    this.tvRank = tvRank;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ItemWorkRankingListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkRankingListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The untyped component parameter is why this overload is deprecated; the cast depends on the
    // library mapping this layout id to a subclass.
    return (ItemWorkRankingListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_ranking_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkRankingListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false gives a detached root whose XML layout params are not
    // applied until it is added to a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWorkRankingListLayoutBinding bind(@NonNull View view) {
    // Expects the root of an inflated item_work_ranking_list_layout; the library returns that
    // view's binding.
    return (ItemWorkRankingListLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_work_ranking_list_layout);
  }
}
