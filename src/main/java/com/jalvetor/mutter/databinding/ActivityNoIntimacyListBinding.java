/*
 * Holds final, non-null references to eleven views of a list screen. They are a title bar with a
 * back icon, and a search box with clear and search icons. They also include a placeholder, a
 * refresh layout around a contacts list, and a search-result area with its own list and
 * empty-state layout. A subclass passes the views into the protected constructor, which forwards
 * the binding component, root and local field count to ViewDataBinding and stores each view in the
 * field of the same name.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityNoIntimacyListBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEditClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layoutSearchEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final FrameLayout searchResultLayout;

  @NonNull
  public final EditText vSearch;

  @NonNull
  public final PagePlaceholderView vwfFiled;

  /**
   * Each argument is stored unchanged and the fields are final, so the set of views cannot change
   * after construction.
   */
  protected ActivityNoIntimacyListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivEditClear, ImageView ivSearch,
      LinearLayout layoutSearchEmpty, SmartRefreshLayout refreshLayout, RelativeLayout rlTitle,
      RecyclerView rvContacts, RecyclerView rvSearch, FrameLayout searchResultLayout,
      EditText vSearch, PagePlaceholderView vwfFiled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivEditClear = ivEditClear;
    this.ivSearch = ivSearch;
    this.layoutSearchEmpty = layoutSearchEmpty;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.rvContacts = rvContacts;
    this.rvSearch = rvSearch;
    this.searchResultLayout = searchResultLayout;
    this.vSearch = vSearch;
    this.vwfFiled = vwfFiled;
  }
}
