/*
 * Declares typed fields for the views of the home room layout, including the binding of its nested
 * header layout, so callers use these fields instead of searching the view tree. A subclass
 * supplies the values.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentHomeRoomBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FragmentHomeSingHeadNewBinding singHeadBinding;

  @NonNull
  public final MTabLayout topTabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks. The room
   * subclass passes 1, for the nested header binding.
   */
  protected FragmentHomeRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
      FragmentHomeSingHeadNewBinding singHeadBinding, MTabLayout topTabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.singHeadBinding = singHeadBinding;
    this.topTabLayout = topTabLayout;
    this.viewPager = viewPager;
  }
}
