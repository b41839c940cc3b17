/*
 * Finds the activity's recycler view, toolbar, side bar, search field and search group in the
 * source view and stores them in its fields; unbind clears them again. Each lookup throws, naming
 * the field, if its view is missing or has the wrong type. Unbind works only once.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RelationWallActivity_ViewBinding implements Unbinder {
  private RelationWallActivity target;

  @UiThread
  public RelationWallActivity_ViewBinding(RelationWallActivity target, View source) {
    this.target = target;

    // The list must be a SwipeRecyclerView, because the activity installs swipe menus on it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'mToolbar'", BaseToolBar.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.waside_bar_id, "field 'mSideBar'", WaveSideBar.class);
    // The search field is stored as a plain View, so only its presence is checked, not its type.
    target.mSearchFriend = Utils.findRequiredView(source, R.id.search_background, "field 'mSearchFriend'");
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.group_search, "field 'mSearchContainer'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationWallActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mSideBar = null;
    target.mSearchFriend = null;
    target.mSearchContainer = null;
  }
}
