/*
 * Holds a tab layout, a toolbar and a ViewPager as public final fields. The protected constructor
 * sets each field once from arguments a subclass supplies, and callers then read the fields
 * directly.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.tab.MTabLayout;

public abstract class ActivityVoiceCardListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MTabLayout mlVoiceCardList;

  @NonNull
  public final BaseToolBar tbTitle;

  @NonNull
  public final ViewPager vpVoiceCardList;

  /**
   * The view arguments follow field declaration order, so the tab layout comes first even though
   * the toolbar is slot 1 in the table.
   */
  protected ActivityVoiceCardListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MTabLayout mlVoiceCardList, BaseToolBar tbTitle,
      ViewPager vpVoiceCardList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mlVoiceCardList = mlVoiceCardList;
    this.tbTitle = tbTitle;
    this.vpVoiceCardList = vpVoiceCardList;
  }
}
