/*
 * Connects the activity's annotated view fields to views in its inflated layout and releases them
 * later. The constructor looks up each view by id and type and stores it on the activity. unbind
 * nulls every field and the stored target, so it can succeed only once.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.tab.MTabLayout;

public class ShopHomePurActivity_ViewBinding implements Unbinder {
  private ShopHomePurActivity target;

  @UiThread
  public ShopHomePurActivity_ViewBinding(ShopHomePurActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
    // field name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.userPic = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'userPic'", AvatarView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", MTabLayout.class);
    target.tvDressGet = Utils.findRequiredViewAsType(source, R.id.tv_dress_get, "field 'tvDressGet'", TextView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.tvPatchCount = Utils.findRequiredViewAsType(source, R.id.tv_patch_count, "field 'tvPatchCount'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
    target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_my_package_red_point, "field 'mRedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomePurActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null checks on userPic, tabLayout and viewPager stop late
    // callbacks from touching cleared views.
    target.ivBack = null;
    target.userPic = null;
    target.tabLayout = null;
    target.tvDressGet = null;
    target.tvCoinCount = null;
    target.tvPatchCount = null;
    target.viewPager = null;
    target.mRedPoint = null;
  }
}
