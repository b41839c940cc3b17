/*
 * Attaches HomeActivity's bottom tab bar, unread badges, online-friend strip, gift display and an
 * SVGA animation view to views from its layout, and releases them in unbind. The constructor
 * performs one required lookup per field. The layout must therefore contain every listed id, with
 * a view of the stated class, or construction throws. unbind mirrors the constructor field for
 * field and may run once.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.DynamicGiftShowView;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its nullness is the only guard against releasing
   * twice.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The bottom bar's outer container, its background image and the linear layout that holds the
    // tabs.
    target.mBottomBarContainer = Utils.findRequiredViewAsType(source, R.id.fl_home_bottom_bar_container, "field 'mBottomBarContainer'", FrameLayout.class);
    target.mBottomBarBg = Utils.findRequiredViewAsType(source, R.id.iv_home_bottom_bar_bg, "field 'mBottomBarBg'", ImageView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_home_bottom_bar_id, "field 'mBottomBar'", LinearLayout.class);
    // The five tab roots are RelativeLayouts. Field names and ids do not pair up by name here:
    // mVoice takes rl_home_square_id and mSquare takes fr_home_tab_request_number_singing. Go by
    // the id when changing a tab.
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.rl_news_id, "field 'mMessage'", RelativeLayout.class);
    target.mVoice = Utils.findRequiredViewAsType(source, R.id.rl_home_square_id, "field 'mVoice'", RelativeLayout.class);
    target.mFindFriends = Utils.findRequiredViewAsType(source, R.id.rl_find_friend, "field 'mFindFriends'", RelativeLayout.class);
    target.mSquare = Utils.findRequiredViewAsType(source, R.id.fr_home_tab_request_number_singing, "field 'mSquare'", RelativeLayout.class);
    target.mMe = Utils.findRequiredViewAsType(source, R.id.rl_personal_id, "field 'mMe'", RelativeLayout.class);
    // Three badge text views: two for unread messages, one of them the red variant by id, and one
    // for the personal tab.
    target.mUnReadMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_un_news_num_id, "field 'mUnReadMessageNum'", TextView.class);
    target.mUnReadMessageRedNum = Utils.findRequiredViewAsType(source, R.id.tv_un_news_num_red_id, "field 'mUnReadMessageRedNum'", TextView.class);
    target.mUnReadMeNum = Utils.findRequiredViewAsType(source, R.id.tv_un_personal_num_id, "field 'mUnReadMeNum'", TextView.class);
    // Tab icons come in pairs of a default image and a tab-cache image: sing with home, voice with
    // party, square, message and me with mine. mVoiceRefresh is an extra image bound beside the
    // voice pair.
    target.mSingDefault = Utils.findRequiredViewAsType(source, R.id.iv_home_sing_default_id, "field 'mSingDefault'", ImageView.class);
    target.mTabCacheHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_cache_home, "field 'mTabCacheHome'", ImageView.class);
    target.mVoiceDefault = Utils.findRequiredViewAsType(source, R.id.iv_home_square_default_id, "field 'mVoiceDefault'", ImageView.class);
    target.mTabCacheParty = Utils.findRequiredViewAsType(source, R.id.iv_tab_cache_party, "field 'mTabCacheParty'", ImageView.class);
    target.mVoiceRefresh = Utils.findRequiredViewAsType(source, R.id.iv_home_square_refresh_id, "field 'mVoiceRefresh'", ImageView.class);
    target.mSquareDefault = Utils.findRequiredViewAsType(source, R.id.iv_home_square_request_number_singing, "field 'mSquareDefault'", ImageView.class);
    target.mTabCacheSquare = Utils.findRequiredViewAsType(source, R.id.iv_tab_cache_square, "field 'mTabCacheSquare'", ImageView.class);
    target.mMessageDefault = Utils.findRequiredViewAsType(source, R.id.iv_home_news_id, "field 'mMessageDefault'", ImageView.class);
    target.mTabCacheMessage = Utils.findRequiredViewAsType(source, R.id.iv_tab_cache_message, "field 'mTabCacheMessage'", ImageView.class);
    target.mMeDefault = Utils.findRequiredViewAsType(source, R.id.iv_personal_icon_id, "field 'mMeDefault'", ImageView.class);
    target.mTabCacheMine = Utils.findRequiredViewAsType(source, R.id.iv_tab_cache_mine, "field 'mTabCacheMine'", ImageView.class);
    // One title text view per tab, in the same order as the icon pairs above.
    target.mSingTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_sing_id, "field 'mSingTitle'", TextView.class);
    target.mVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_square_id, "field 'mVoiceTitle'", TextView.class);
    target.mSquareTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_square_reqeuset_number_singing, "field 'mSquareTitle'", TextView.class);
    target.mMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_news_id, "field 'mMessageTitle'", TextView.class);
    target.mMeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_personal_id, "field 'mMeTitle'", TextView.class);
    // The online-friends strip: its container, two avatar image views each with its own user
    // layout, and a text view for the count.
    target.friendsPlayingLayout = Utils.findRequiredViewAsType(source, R.id.friendsPlayingLayout, "field 'friendsPlayingLayout'", RelativeLayout.class);
    target.friendAvatar1 = Utils.findRequiredViewAsType(source, R.id.userAvatar1, "field 'friendAvatar1'", RoundImageView.class);
    target.friendAvatar2 = Utils.findRequiredViewAsType(source, R.id.userAvatar2, "field 'friendAvatar2'", RoundImageView.class);
    target.onlineFriendCount = Utils.findRequiredViewAsType(source, R.id.onlineFriendCount, "field 'onlineFriendCount'", TextView.class);
    target.userLayout1 = Utils.findRequiredViewAsType(source, R.id.userLayout1, "field 'userLayout1'", RelativeLayout.class);
    target.userLayout2 = Utils.findRequiredViewAsType(source, R.id.userLayout2, "field 'userLayout2'", RelativeLayout.class);
    // The sing tab root is bound untyped, so any View with this id is accepted. Its icon and title
    // are mSingDefault and mSingTitle.
    target.mSing = Utils.findRequiredView(source, R.id.rl_home_sing_id, "field 'mSing'");
    target.giftShowView = Utils.findRequiredViewAsType(source, R.id.giftShowView, "field 'giftShowView'", DynamicGiftShowView.class);
    target.mFindNum = Utils.findRequiredViewAsType(source, R.id.tv_find_num_id, "field 'mFindNum'", TextView.class);
    // An SVGAImageView from the svgaplayer library, checked for that class like the typed lookups
    // above.
    target.svgaPalPush = Utils.findRequiredViewAsType(source, R.id.svgaPalPush, "field 'svgaPalPush'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity holds none of the views bound above; any field added to the
    // constructor needs a matching line here.
    target.mBottomBarContainer = null;
    target.mBottomBarBg = null;
    target.mBottomBar = null;
    target.mMessage = null;
    target.mVoice = null;
    target.mFindFriends = null;
    target.mSquare = null;
    target.mMe = null;
    target.mUnReadMessageNum = null;
    target.mUnReadMessageRedNum = null;
    target.mUnReadMeNum = null;
    target.mSingDefault = null;
    target.mTabCacheHome = null;
    target.mVoiceDefault = null;
    target.mTabCacheParty = null;
    target.mVoiceRefresh = null;
    target.mSquareDefault = null;
    target.mTabCacheSquare = null;
    target.mMessageDefault = null;
    target.mTabCacheMessage = null;
    target.mMeDefault = null;
    target.mTabCacheMine = null;
    target.mSingTitle = null;
    target.mVoiceTitle = null;
    target.mSquareTitle = null;
    target.mMessageTitle = null;
    target.mMeTitle = null;
    target.friendsPlayingLayout = null;
    target.friendAvatar1 = null;
    target.friendAvatar2 = null;
    target.onlineFriendCount = null;
    target.userLayout1 = null;
    target.userLayout2 = null;
    target.mSing = null;
    target.giftShowView = null;
    target.mFindNum = null;
    target.svgaPalPush = null;
  }
}
