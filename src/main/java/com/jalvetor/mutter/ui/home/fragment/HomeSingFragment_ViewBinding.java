/*
 * Binds the HomeSingFragment layout to that fragment's fields: the refresh layout, toolbar, app
 * bar, shortcut tiles, banner and view pager. The constructor looks up each id inside the given
 * root view and assigns it directly, so the fragment can use the fields as soon as this object
 * exists. unbind reverses every assignment and may be called only once per instance.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeSingFragment_ViewBinding implements Unbinder {
  private HomeSingFragment target;

  @UiThread
  public HomeSingFragment_ViewBinding(HomeSingFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.cl_mall = Utils.findRequiredView(source, R.id.cl_mall, "field 'cl_mall'");
    target.tv_search = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.cl_rank = Utils.findRequiredView(source, R.id.cl_rank, "field 'cl_rank'");
    target.cl_cp_list = Utils.findRequiredView(source, R.id.cl_cp_list, "field 'cl_cp_list'");
    target.cl_gift = Utils.findRequiredView(source, R.id.cl_gift, "field 'cl_gift'");
    target.myBanner = Utils.findRequiredViewAsType(source, R.id.myBanner, "field 'myBanner'", Banner.class);
    target.iv_freedom_sing = Utils.findRequiredViewAsType(source, R.id.iv_freedom_sing, "field 'iv_freedom_sing'", ImageView.class);
    // The layout id iv_room_friends feeds the field iv_make_friends, so renaming either one means
    // updating this line.
    target.iv_make_friends = Utils.findRequiredViewAsType(source, R.id.iv_room_friends, "field 'iv_make_friends'", ImageView.class);
    target.iv_monster_xiaoxiaole = Utils.findRequiredViewAsType(source, R.id.iv_monster_xiaoxiaole, "field 'iv_monster_xiaoxiaole'", ImageView.class);
    target.iv_table_tennis = Utils.findRequiredViewAsType(source, R.id.iv_table_tennis, "field 'iv_table_tennis'", ImageView.class);
    target.cl_more_rooms = Utils.findRequiredView(source, R.id.cl_more_rooms, "field 'cl_more_rooms'");
    target.iv_little_freedom_sing = Utils.findRequiredViewAsType(source, R.id.iv_little_freedom_sing, "field 'iv_little_freedom_sing'", ImageView.class);
    target.iv_little_makefriends = Utils.findRequiredViewAsType(source, R.id.iv_little_makefriends, "field 'iv_little_makefriends'", ImageView.class);
    target.iv_little_xioaxiaole = Utils.findRequiredViewAsType(source, R.id.iv_little_xioaxiaole, "field 'iv_little_xioaxiaole'", ImageView.class);
    target.iv_little_table_tennis = Utils.findRequiredViewAsType(source, R.id.iv_little_table_tennis, "field 'iv_little_table_tennis'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.toolbar = null;
    target.app_bar_layout = null;
    target.cl_mall = null;
    target.tv_search = null;
    target.cl_rank = null;
    target.cl_cp_list = null;
    target.cl_gift = null;
    target.myBanner = null;
    target.iv_freedom_sing = null;
    target.iv_make_friends = null;
    target.iv_monster_xiaoxiaole = null;
    target.iv_table_tennis = null;
    target.cl_more_rooms = null;
    target.iv_little_freedom_sing = null;
    target.iv_little_makefriends = null;
    target.iv_little_xioaxiaole = null;
    target.iv_little_table_tennis = null;
    target.viewpager = null;
  }
}
