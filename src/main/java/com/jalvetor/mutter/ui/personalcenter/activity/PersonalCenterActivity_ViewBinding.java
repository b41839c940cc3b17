/*
 * Binds the views of a PersonalCenterActivity to its fields and later releases them. The
 * constructor takes the activity and a root view, looks up each id under that root and writes the
 * result straight into the matching activity field, stopping at the first id that is missing or
 * has the wrong type. unbind() then runs once, nulling each of those same fields and detaching the
 * activity from this object. The constructor and unbind() must therefore list the same fields, and
 * a second unbind() call throws.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.room.view.RoundWaveView;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.youth.banner.Banner;

/**
 * Implements Butter Knife's Unbinder so the owner can hold this object and call unbind() when its
 * views go away. All binding happens in the constructor, and no view is looked up again later.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind(), which treats a null
   * value here as a sign of a repeated call.
   */
  private PersonalCenterActivity target;

  /**
   * Must run on the main thread, as the annotation states, since it touches views. source is the
   * root that each id is searched under, so each id must exist inside that view tree.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    // Stored before any lookup. If a later lookup throws, the fields assigned so far stay set on
    // the activity, but this object is never returned, so unbind() cannot clear them.
    this.target = target;

    // findRequiredViewAsType searches source for the id and throws IllegalStateException if it is
    // absent. It then casts the view to the given class and throws IllegalStateException if the
    // cast fails. The quoted 'field ...' text names the field in that exception's message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    // MTabLayout is a project view class; the cast accepts the view at this id only if it is this
    // class or a subclass.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", MTabLayout.class);
    target.rules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'rules'", ImageView.class);
    target.setDefaultGuard1 = Utils.findRequiredViewAsType(source, R.id.setDefaultGuard1, "field 'setDefaultGuard1'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'mUserName'", TextView.class);
    target.ivUserSexIcon = Utils.findRequiredViewAsType(source, R.id.ivUserSexIcon, "field 'ivUserSexIcon'", GenderDynamicView.class);
    // The next five lookups mix ImageView, LinearLayout, TextView and LottieAnimationView. Each
    // field's declared type in the activity must be able to hold the class passed here, or the
    // assignment does not compile.
    target.ivBottleController = Utils.findRequiredViewAsType(source, R.id.ivBottleController, "field 'ivBottleController'", ImageView.class);
    target.llBottleBg = Utils.findRequiredViewAsType(source, R.id.llBottleBg, "field 'llBottleBg'", LinearLayout.class);
    target.tvBottleState = Utils.findRequiredViewAsType(source, R.id.tvBottleState, "field 'tvBottleState'", TextView.class);
    target.lavBottle = Utils.findRequiredViewAsType(source, R.id.lavBottle, "field 'lavBottle'", LottieAnimationView.class);
    target.tvBottleDuration = Utils.findRequiredViewAsType(source, R.id.tvBottleDuration, "field 'tvBottleDuration'", TextView.class);
    target.ivUserIntroduceFlag = Utils.findRequiredViewAsType(source, R.id.iv_user_introduce_flag, "field 'ivUserIntroduceFlag'", ImageView.class);
    target.mUserIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_user_introduce, "field 'mUserIntroduce'", TextView.class);
    target.mUserID = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserID'", TextView.class);
    target.mUserActLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_act_level, "field 'mUserActLevel'", TextView.class);
    target.mAgeConstCity = Utils.findRequiredViewAsType(source, R.id.tv_age_userinfo_city, "field 'mAgeConstCity'", TextView.class);
    target.ivOnlineState = Utils.findRequiredViewAsType(source, R.id.ivOnlineState, "field 'ivOnlineState'", ImageView.class);
    // findRequiredView returns a plain View with no cast, so these four fields only require the id
    // to exist; any view type at that id is accepted.
    target.vFortune = Utils.findRequiredView(source, R.id.v_fortune, "field 'vFortune'");
    target.vGlamour = Utils.findRequiredView(source, R.id.v_glamour, "field 'vGlamour'");
    target.vFollow = Utils.findRequiredView(source, R.id.v_follow, "field 'vFollow'");
    target.vFans = Utils.findRequiredView(source, R.id.v_fans, "field 'vFans'");
    // Lookups are independent of one another, so their order here only decides which missing id is
    // reported first when several are absent.
    target.mFortuneTv = Utils.findRequiredViewAsType(source, R.id.tv_fortune, "field 'mFortuneTv'", TextView.class);
    target.mGlamourTv = Utils.findRequiredViewAsType(source, R.id.tv_glamour, "field 'mGlamourTv'", TextView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollow'", TextView.class);
    target.mFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mFans'", TextView.class);
    target.mUserBanDesc = Utils.findRequiredViewAsType(source, R.id.fl_user_ban_desc, "field 'mUserBanDesc'", FrameLayout.class);
    target.mUserBanDescTv = Utils.findRequiredViewAsType(source, R.id.tv_user_ban_desc, "field 'mUserBanDescTv'", TextView.class);
    target.mBanBack = Utils.findRequiredViewAsType(source, R.id.iv_back_id, "field 'mBanBack'", ImageView.class);
    target.mGiftGivingLayout = Utils.findRequiredViewAsType(source, R.id.wv_gift_giving, "field 'mGiftGivingLayout'", RoundWaveView.class);
    target.mCpFriendLayout = Utils.findRequiredViewAsType(source, R.id.ll_cp_friend, "field 'mCpFriendLayout'", ImageView.class);
    target.mCpFriendIv = Utils.findRequiredViewAsType(source, R.id.iv_cp_friend, "field 'mCpFriendIv'", ImageView.class);
    target.mCpFriendTv = Utils.findRequiredViewAsType(source, R.id.tv_cp_friend, "field 'mCpFriendTv'", TextView.class);
    // GiftPanelLayout and GiftShowPreView are project views. The binding only stores their
    // references and calls none of their methods.
    target.mGiftPanelView = Utils.findRequiredViewAsType(source, R.id.gift_panel_pre_view, "field 'mGiftPanelView'", GiftPanelLayout.class);
    target.mToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mToolbarMenu'", ImageView.class);
    target.mToolbarMenu2 = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu2, "field 'mToolbarMenu2'", ImageView.class);
    target.gifShowView = Utils.findRequiredViewAsType(source, R.id.gifshowview_id, "field 'gifShowView'", GiftShowPreView.class);
    target.mScLayout = Utils.findRequiredViewAsType(source, R.id.rl_sc, "field 'mScLayout'", ConstraintLayout.class);
    target.mCLCpFriendLayout = Utils.findRequiredViewAsType(source, R.id.cl_cp_friend, "field 'mCLCpFriendLayout'", ConstraintLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    target.mBackBtn2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'mBackBtn2'", ImageView.class);
    // AppBarLayout comes from the Material Components library. It is assigned like any other view,
    // and no listener is attached here.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Another untyped lookup: mToolBarBg takes whatever view sits at bg_toolbar.
    target.mToolBarBg = Utils.findRequiredView(source, R.id.bg_toolbar, "field 'mToolBarBg'");
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolBarTitle'", TextView.class);
    target.headImageBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'headImageBg'", ImageView.class);
    // Banner, LottieAnimationView, SVGAImageView and AnimView fields from the imported libraries
    // are bound the same way. The cast fails with IllegalStateException if the layout inflates a
    // different class at the id.
    target.bannerHeaderBg = Utils.findRequiredViewAsType(source, R.id.banner_head_bg, "field 'bannerHeaderBg'", Banner.class);
    target.lavOnlineRoom = Utils.findRequiredViewAsType(source, R.id.lavOnlineRoom, "field 'lavOnlineRoom'", LottieAnimationView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", AvatarView.class);
    target.flHomepagePolishFlag = Utils.findRequiredViewAsType(source, R.id.flHomepagePolishFlag, "field 'flHomepagePolishFlag'", FrameLayout.class);
    target.ivHomepagePolishFlag = Utils.findRequiredViewAsType(source, R.id.ivHomepagePolishFlag, "field 'ivHomepagePolishFlag'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_u_level, "field 'tvLevel'", TextView.class);
    target.ivLevelLabel = Utils.findRequiredViewAsType(source, R.id.iv_level_label, "field 'ivLevelLabel'", ImageView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.ivFollowOrGift = Utils.findRequiredViewAsType(source, R.id.iv_follow_or_gift, "field 'ivFollowOrGift'", ImageView.class);
    target.tvFollowGift = Utils.findRequiredViewAsType(source, R.id.tv_follow_or_gift, "field 'tvFollowGift'", TextView.class);
    target.vBottomMask = Utils.findRequiredView(source, R.id.v_bottom_mask, "field 'vBottomMask'");
    target.cl_cp_attention = Utils.findRequiredView(source, R.id.cl_cp_attention, "field 'cl_cp_attention'");
    target.tvOnlineRoomTag = Utils.findRequiredViewAsType(source, R.id.tvOnlineRoomTag, "field 'tvOnlineRoomTag'", TextView.class);
    target.llPersonCenterV = Utils.findRequiredViewAsType(source, R.id.llPersonCenterV, "field 'llPersonCenterV'", LinearLayout.class);
    target.rivPersonCenterV = Utils.findRequiredViewAsType(source, R.id.rivPersonCenterV, "field 'rivPersonCenterV'", RoundImageView.class);
    target.tvPersonCenterV = Utils.findRequiredViewAsType(source, R.id.tvPersonCenterV, "field 'tvPersonCenterV'", TextView.class);
    target.nobleIcon = Utils.findRequiredViewAsType(source, R.id.nobleIcon, "field 'nobleIcon'", ImageView.class);
    target.soulMatchProgress = Utils.findRequiredViewAsType(source, R.id.soulMatchProgress, "field 'soulMatchProgress'", ProgressBar.class);
    target.soulMatchPercent = Utils.findRequiredViewAsType(source, R.id.soulMatchPercent, "field 'soulMatchPercent'", TextView.class);
    // Group is a ConstraintLayout helper rather than a drawn view, but it is found by id like any
    // view. Changing its visibility changes that of the views it references in the layout.
    target.matchGroup = Utils.findRequiredViewAsType(source, R.id.matchGroup, "field 'matchGroup'", Group.class);
    target.ivIntimacyValueBg = Utils.findRequiredViewAsType(source, R.id.iv_intimacy_value_bg, "field 'ivIntimacyValueBg'", ImageView.class);
    target.svgaIntimacyValueWing = Utils.findRequiredViewAsType(source, R.id.svga_intimacy_value_wing, "field 'svgaIntimacyValueWing'", SVGAImageView.class);
    // Untyped again, so vIntimacyValueOutHeader only needs the id to be present.
    target.vIntimacyValueOutHeader = Utils.findRequiredView(source, R.id.iv_intimacy_value_out_header, "field 'vIntimacyValueOutHeader'");
    target.ivIntimacyValueHeader = Utils.findRequiredViewAsType(source, R.id.iv_intimacy_value_header, "field 'ivIntimacyValueHeader'", ImageView.class);
    target.tvIntimacyValueText = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_value_text, "field 'tvIntimacyValueText'", TextView.class);
    target.tvIntimacyValue = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_value, "field 'tvIntimacyValue'", TextView.class);
    target.groupIntimacyValue = Utils.findRequiredViewAsType(source, R.id.group_intimacy_value, "field 'groupIntimacyValue'", Group.class);
    target.avatarOutCircle = Utils.findRequiredView(source, R.id.avatarOutCircle, "field 'avatarOutCircle'");
    // The RecyclerView is only located here; this binding sets neither its adapter nor its layout
    // manager.
    target.userLabelRecycler = Utils.findRequiredViewAsType(source, R.id.userLabelRecycler, "field 'userLabelRecycler'", RecyclerView.class);
    target.ivToUserRoomBg = Utils.findRequiredViewAsType(source, R.id.ivToUserRoomBg, "field 'ivToUserRoomBg'", ImageView.class);
    target.rivToUserRoomCover = Utils.findRequiredViewAsType(source, R.id.rivToUserRoomCover, "field 'rivToUserRoomCover'", RoundImageView.class);
    target.tvToUserRoomType = Utils.findRequiredViewAsType(source, R.id.tvToUserRoomType, "field 'tvToUserRoomType'", TextView.class);
    target.tvToUserRoomName = Utils.findRequiredViewAsType(source, R.id.tvToUserRoomName, "field 'tvToUserRoomName'", TextView.class);
    target.groupToUserRoom = Utils.findRequiredViewAsType(source, R.id.groupToUserRoom, "field 'groupToUserRoom'", Group.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", AnimView.class);
    target.ivUserNew = Utils.findRequiredViewAsType(source, R.id.ivUserNew, "field 'ivUserNew'", ImageView.class);
    target.ivGuildMember = Utils.findRequiredViewAsType(source, R.id.ivGuildMember, "field 'ivGuildMember'", ImageView.class);
    // flClanInfo and the two views after it are three separate lookups; nothing here checks that
    // the icon and name sit inside the FrameLayout.
    target.flClanInfo = Utils.findRequiredViewAsType(source, R.id.flClanInfo, "field 'flClanInfo'", FrameLayout.class);
    target.ivClanLevelIcon = Utils.findRequiredViewAsType(source, R.id.ivClanLevelIcon, "field 'ivClanLevelIcon'", ImageView.class);
    target.tvClanName = Utils.findRequiredViewAsType(source, R.id.tvClanName, "field 'tvClanName'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    // Last assignment. Any field added to the activity for binding needs a matching line here and
    // a matching null assignment in unbind().
    target.svgaRing = Utils.findRequiredViewAsType(source, R.id.svga_ring, "field 'svgaRing'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the nulling below.
    PersonalCenterActivity target = this.target;
    // A second call finds target already null and throws, so unbind() works only once per binding
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front, so even the first call leaves this object holding no reference to the
    // activity.
    this.target = null;

    // Nulls each field the constructor assigned, in the same order. After this, activity code that
    // dereferences one of them throws NullPointerException.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.rules = null;
    target.setDefaultGuard1 = null;
    target.mUserName = null;
    target.ivUserSexIcon = null;
    target.ivBottleController = null;
    target.llBottleBg = null;
    target.tvBottleState = null;
    target.lavBottle = null;
    target.tvBottleDuration = null;
    target.ivUserIntroduceFlag = null;
    target.mUserIntroduce = null;
    target.mUserID = null;
    target.mUserActLevel = null;
    target.mAgeConstCity = null;
    target.ivOnlineState = null;
    target.vFortune = null;
    target.vGlamour = null;
    target.vFollow = null;
    target.vFans = null;
    target.mFortuneTv = null;
    target.mGlamourTv = null;
    target.mFollow = null;
    target.mFans = null;
    target.mUserBanDesc = null;
    target.mUserBanDescTv = null;
    target.mBanBack = null;
    target.mGiftGivingLayout = null;
    target.mCpFriendLayout = null;
    target.mCpFriendIv = null;
    target.mCpFriendTv = null;
    target.mGiftPanelView = null;
    target.mToolbarMenu = null;
    target.mToolbarMenu2 = null;
    target.gifShowView = null;
    target.mScLayout = null;
    target.mCLCpFriendLayout = null;
    target.mBackBtn = null;
    target.mBackBtn2 = null;
    target.mAppBarLayout = null;
    target.mToolBarBg = null;
    target.mToolBarTitle = null;
    target.headImageBg = null;
    target.bannerHeaderBg = null;
    target.lavOnlineRoom = null;
    target.userAvatar = null;
    target.flHomepagePolishFlag = null;
    target.ivHomepagePolishFlag = null;
    target.tvLevel = null;
    target.ivLevelLabel = null;
    target.mRlTitle = null;
    target.ivFollowOrGift = null;
    target.tvFollowGift = null;
    target.vBottomMask = null;
    target.cl_cp_attention = null;
    target.tvOnlineRoomTag = null;
    target.llPersonCenterV = null;
    target.rivPersonCenterV = null;
    target.tvPersonCenterV = null;
    target.nobleIcon = null;
    target.soulMatchProgress = null;
    target.soulMatchPercent = null;
    target.matchGroup = null;
    target.ivIntimacyValueBg = null;
    target.svgaIntimacyValueWing = null;
    target.vIntimacyValueOutHeader = null;
    target.ivIntimacyValueHeader = null;
    target.tvIntimacyValueText = null;
    target.tvIntimacyValue = null;
    target.groupIntimacyValue = null;
    target.avatarOutCircle = null;
    target.userLabelRecycler = null;
    target.ivToUserRoomBg = null;
    target.rivToUserRoomCover = null;
    target.tvToUserRoomType = null;
    target.tvToUserRoomName = null;
    target.groupToUserRoom = null;
    target.playerView = null;
    target.ivUserNew = null;
    target.ivGuildMember = null;
    target.flClanInfo = null;
    target.ivClanLevelIcon = null;
    target.tvClanName = null;
    target.tvPublish = null;
    // Final field; it mirrors the constructor's last lookup, keeping the two lists the same
    // length.
    target.svgaRing = null;
  }
}
