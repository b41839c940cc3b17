/*
 * Butter Knife binding helper that connects the view fields of a WorksDetailActivity to views
 * found under a root view. The constructor looks up each layout id under that root and stores the
 * view directly in the matching activity field, checking that it is present and, for most fields,
 * that it has the expected type. unbind later sets every one of those fields back to null. The
 * helper holds its activity reference only between construction and unbind, and unbind can run
 * only once because a second call throws. The constructor must run on the UI thread after a layout
 * containing all these ids has been inflated.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.view.DynamicGiftShowView;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep this object and release its views
 * through unbind.
 */
public class WorksDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect that the
   * bindings were already cleared.
   */
  private WorksDetailActivity target;

  /**
   * source is the root searched for each id. Because fields are assigned directly, every target
   * field must be visible from this package, so none can be private.
   */
  @UiThread
  public WorksDetailActivity_ViewBinding(WorksDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call looks up the id under source and casts the view to the
    // given class. If the id is missing or the view has another type, it fails with an exception
    // that includes the quoted field description, so one absent view stops the whole binding.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // This ViewPager is separate from viewpagerB, which is bound further down with its own id; the
    // two must not be swapped.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The layout id is videoplayer, all lower case, while the field is videoPlayer. The quoted
    // description always uses the field name, not the id.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", MyVideoPlayer.class);
    target.llSongInfo = Utils.findRequiredViewAsType(source, R.id.ll_song_info, "field 'llSongInfo'", LinearLayout.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.ivVideoBlurBg = Utils.findRequiredViewAsType(source, R.id.ivVideoBlurBg, "field 'ivVideoBlurBg'", ImageView.class);
    target.iv_voice_cover = Utils.findRequiredViewAsType(source, R.id.iv_voice_cover, "field 'iv_voice_cover'", ImageView.class);
    // findRequiredView performs no cast, so this field only needs a type that a plain View can be
    // assigned to. The same applies to rlVideo, ivHot, vSplitLine, vWVideoCover, vWBottomSheetBg,
    // lyRankingSend and clOneSend.
    target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", GenderDynamicView.class);
    target.ivHeadgear = Utils.findRequiredViewAsType(source, R.id.ivHeadgear, "field 'ivHeadgear'", ImageView.class);
    target.ivOnlineState = Utils.findRequiredViewAsType(source, R.id.ivOnlineState, "field 'ivOnlineState'", ImageView.class);
    // Unlike the other lookups, this id comes from the R class of the cn.smssdk.gui package. The
    // inflated layout therefore needs a view whose id equals that constant.
    target.tv_name = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.userTitle, "field 'userTitle'", ImageView.class);
    target.flClanInfo = Utils.findRequiredViewAsType(source, R.id.flClanInfo, "field 'flClanInfo'", FrameLayout.class);
    target.ivClanLevelIcon = Utils.findRequiredViewAsType(source, R.id.ivClanLevelIcon, "field 'ivClanLevelIcon'", ImageView.class);
    target.tvClanName = Utils.findRequiredViewAsType(source, R.id.tvClanName, "field 'tvClanName'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.roomTagLayout = Utils.findRequiredViewAsType(source, R.id.roomTagLayout, "field 'roomTagLayout'", RelativeLayout.class);
    // Bound as a Lottie animation view, so the layout element with this id must be a
    // LottieAnimationView or a subclass of it.
    target.lA = Utils.findRequiredViewAsType(source, R.id.lA, "field 'lA'", LottieAnimationView.class);
    target.flAnimation = Utils.findRequiredViewAsType(source, R.id.fl_animation, "field 'flAnimation'", FrameLayout.class);
    // rlVideo is typed only as View, even though the nearby rlVideoTopTop and rlVideoTop are cast
    // to RelativeLayout.
    target.rlVideo = Utils.findRequiredView(source, R.id.rlVideo, "field 'rlVideo'");
    target.rlVideoTopTop = Utils.findRequiredViewAsType(source, R.id.rlVideoTopTop, "field 'rlVideoTopTop'", RelativeLayout.class);
    target.rlVideoTop = Utils.findRequiredViewAsType(source, R.id.rlVideoTop, "field 'rlVideoTop'", RelativeLayout.class);
    target.ivHot = Utils.findRequiredView(source, R.id.ivHot, "field 'ivHot'");
    target.rivMusicianV = Utils.findRequiredViewAsType(source, R.id.rivMusicianV, "field 'rivMusicianV'", RoundImageView.class);
    target.nobleIcon = Utils.findRequiredViewAsType(source, R.id.nobleIcon, "field 'nobleIcon'", ImageView.class);
    target.ivUserNew = Utils.findRequiredViewAsType(source, R.id.ivUserNew, "field 'ivUserNew'", ImageView.class);
    target.tvAtFriend = Utils.findRequiredViewAsType(source, R.id.tvAtFriend, "field 'tvAtFriend'", TextView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'ivFace'", ImageView.class);
    target.ivSelectImg = Utils.findRequiredViewAsType(source, R.id.ivSelectImg, "field 'ivSelectImg'", ImageView.class);
    target.rlBarrage = Utils.findRequiredViewAsType(source, R.id.rlBarrage, "field 'rlBarrage'", RelativeLayout.class);
    target.rlBarrageBase = Utils.findRequiredViewAsType(source, R.id.rlBarrageBase, "field 'rlBarrageBase'", RelativeLayout.class);
    // Two separate Lottie views follow, one with a send id and one with a send-guide id; each
    // needs its own id in the layout.
    target.laBarrageSend = Utils.findRequiredViewAsType(source, R.id.la_barrage_send, "field 'laBarrageSend'", LottieAnimationView.class);
    target.laBarrageSendGuide = Utils.findRequiredViewAsType(source, R.id.la_barrage_send_guide, "field 'laBarrageSendGuide'", LottieAnimationView.class);
    // The coordinator and the collapsing toolbar come from the Android material and coordinator
    // libraries, so the layout must use those exact classes or their subclasses.
    target.cl_coordinator = Utils.findRequiredViewAsType(source, R.id.cl_coordinator, "field 'cl_coordinator'", CoordinatorLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.llSingingSong = Utils.findRequiredViewAsType(source, R.id.ll_song_singing_song, "field 'llSingingSong'", LinearLayout.class);
    target.vSplitLine = Utils.findRequiredView(source, R.id.vSplitLine, "field 'vSplitLine'");
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    // Several actions are bound as pairs of text views, such as tv_praise and tv_praise2, plus a
    // matching image view. Each member of a pair has its own id and must be present.
    target.tv_praise2 = Utils.findRequiredViewAsType(source, R.id.tv_praise2, "field 'tv_praise2'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment2 = Utils.findRequiredViewAsType(source, R.id.tv_comment2, "field 'tv_comment2'", TextView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_barrage = Utils.findRequiredViewAsType(source, R.id.tv_barrage, "field 'tv_barrage'", TextView.class);
    target.tv_barrage2 = Utils.findRequiredViewAsType(source, R.id.tv_barrage2, "field 'tv_barrage2'", TextView.class);
    target.iv_barrage = Utils.findRequiredViewAsType(source, R.id.iv_barrage, "field 'iv_barrage'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvShare2 = Utils.findRequiredViewAsType(source, R.id.tvShare2, "field 'tvShare2'", TextView.class);
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    target.tv_gift2 = Utils.findRequiredViewAsType(source, R.id.tv_gift2, "field 'tv_gift2'", TextView.class);
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tvGiftNum, "field 'tvGiftNum'", TextView.class);
    // The field is mTvContent but the id is tv_content. Renaming either one means changing this
    // line, because the id is not derived from the field name.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mFlexVideoTags = Utils.findRequiredViewAsType(source, R.id.flex_video_tags, "field 'mFlexVideoTags'", FlexboxLayout.class);
    target.tvSongRank = Utils.findRequiredViewAsType(source, R.id.tv_song_rank_num, "field 'tvSongRank'", TextView.class);
    target.tvSongRankWeek = Utils.findRequiredViewAsType(source, R.id.tv_song_rank_week, "field 'tvSongRankWeek'", TextView.class);
    target.tvWorkMarkNominate = Utils.findRequiredViewAsType(source, R.id.tv_work_mark_nominate, "field 'tvWorkMarkNominate'", TextView.class);
    target.laPraise = Utils.findRequiredViewAsType(source, R.id.laPraise, "field 'laPraise'", LottieAnimationView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    // The id is written with underscores while the field is camel case; the description string is
    // only used in the failure message.
    target.llContentBottomSheet = Utils.findRequiredViewAsType(source, R.id.ll_content_bottom_sheet, "field 'llContentBottomSheet'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewpagerB = Utils.findRequiredViewAsType(source, R.id.viewpagerB, "field 'viewpagerB'", ViewPager.class);
    target.baseConstraintLayout = Utils.findRequiredViewAsType(source, R.id.baseConstraintLayout, "field 'baseConstraintLayout'", ConstraintLayout.class);
    // Bound as a plain View with no cast, so the layout can use any view type for this id.
    target.vWVideoCover = Utils.findRequiredView(source, R.id.vWVideoCover, "field 'vWVideoCover'");
    target.vWBottomSheetBg = Utils.findRequiredView(source, R.id.vWBottomSheetBg, "field 'vWBottomSheetBg'");
    // MTabLayout is the app's own tab view class, so the element with this id must be that class
    // or a subclass of it.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MTabLayout.class);
    target.giftShowView = Utils.findRequiredViewAsType(source, R.id.giftShowView, "field 'giftShowView'", DynamicGiftShowView.class);
    target.lyRanking = Utils.findRequiredViewAsType(source, R.id.lyRanking, "field 'lyRanking'", LinearLayout.class);
    // The five ranking avatars are bound from 5 down to 1. Order does not matter here, because
    // each lookup is independent and only writes its own field.
    target.ivRankingUser5 = Utils.findRequiredViewAsType(source, R.id.ivRankingUser5, "field 'ivRankingUser5'", ImageView.class);
    target.ivRankingUser4 = Utils.findRequiredViewAsType(source, R.id.ivRankingUser4, "field 'ivRankingUser4'", ImageView.class);
    target.ivRankingUser3 = Utils.findRequiredViewAsType(source, R.id.ivRankingUser3, "field 'ivRankingUser3'", ImageView.class);
    target.ivRankingUser2 = Utils.findRequiredViewAsType(source, R.id.ivRankingUser2, "field 'ivRankingUser2'", ImageView.class);
    target.ivRankingUser1 = Utils.findRequiredViewAsType(source, R.id.ivRankingUser1, "field 'ivRankingUser1'", ImageView.class);
    // lyRankingSend and clOneSend are kept as plain Views, while ivOneSend and tvOneSend are cast
    // to their concrete widget types.
    target.lyRankingSend = Utils.findRequiredView(source, R.id.lyRankingSend, "field 'lyRankingSend'");
    target.clOneSend = Utils.findRequiredView(source, R.id.clOneSend, "field 'clOneSend'");
    target.ivOneSend = Utils.findRequiredViewAsType(source, R.id.ivOneSend, "field 'ivOneSend'", ImageView.class);
    target.tvOneSend = Utils.findRequiredViewAsType(source, R.id.tvOneSend, "field 'tvOneSend'", TextView.class);
    // Last lookup. Any id added to the layout later also needs a line here and a matching line in
    // unbind, or its field stays null or keeps a stale view.
    target.lyBarrageGuide = Utils.findRequiredViewAsType(source, R.id.lyBarrageGuide, "field 'lyBarrageGuide'", LinearLayout.class);
    target.tvBarrageGuide = Utils.findRequiredViewAsType(source, R.id.tvBarrageGuide, "field 'tvBarrageGuide'", TextView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must call this version, or the activity's
   * fields would not be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so this.target can be cleared before the fields are
    // nulled.
    WorksDetailActivity target = this.target;
    // A second call finds null here and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the loop of assignments. Even if something later fails, this helper no longer
    // holds the activity.
    this.target = null;

    // Each field assigned in the constructor is set back to null, in the same order. The activity
    // then no longer holds any of the bound views, and any later use of these fields will see
    // null.
    target.smartRefreshLayout = null;
    target.viewpager = null;
    target.videoPlayer = null;
    target.llSongInfo = null;
    target.tvSongName = null;
    target.ivVideoBlurBg = null;
    target.iv_voice_cover = null;
    target.ivBack = null;
    target.tvInput = null;
    target.avatar = null;
    target.ivGender = null;
    target.ivHeadgear = null;
    target.ivOnlineState = null;
    target.tv_name = null;
    target.userTitle = null;
    target.flClanInfo = null;
    target.ivClanLevelIcon = null;
    target.tvClanName = null;
    target.tv_attention = null;
    target.iv_more = null;
    target.roomTagLayout = null;
    target.lA = null;
    target.flAnimation = null;
    target.rlVideo = null;
    target.rlVideoTopTop = null;
    target.rlVideoTop = null;
    target.ivHot = null;
    target.rivMusicianV = null;
    target.nobleIcon = null;
    target.ivUserNew = null;
    target.tvAtFriend = null;
    target.ivFace = null;
    target.ivSelectImg = null;
    target.rlBarrage = null;
    target.rlBarrageBase = null;
    target.laBarrageSend = null;
    target.laBarrageSendGuide = null;
    target.cl_coordinator = null;
    target.collapsingToolbar = null;
    target.clBottom = null;
    target.iv_praise = null;
    target.llSingingSong = null;
    target.vSplitLine = null;
    target.tv_praise = null;
    target.tv_praise2 = null;
    target.tv_comment = null;
    target.tv_comment2 = null;
    target.iv_comment = null;
    target.tv_barrage = null;
    target.tv_barrage2 = null;
    target.iv_barrage = null;
    target.ivShare = null;
    target.tvShare2 = null;
    target.tv_gift = null;
    target.tv_gift2 = null;
    target.iv_gift = null;
    target.tvGiftNum = null;
    target.mTvContent = null;
    target.mFlexVideoTags = null;
    target.tvSongRank = null;
    target.tvSongRankWeek = null;
    target.tvWorkMarkNominate = null;
    target.laPraise = null;
    target.ivScore = null;
    target.llContentBottomSheet = null;
    target.appBarLayout = null;
    target.viewpagerB = null;
    target.baseConstraintLayout = null;
    target.vWVideoCover = null;
    target.vWBottomSheetBg = null;
    target.tabLayout = null;
    target.giftShowView = null;
    target.lyRanking = null;
    target.ivRankingUser5 = null;
    target.ivRankingUser4 = null;
    target.ivRankingUser3 = null;
    target.ivRankingUser2 = null;
    target.ivRankingUser1 = null;
    target.lyRankingSend = null;
    target.clOneSend = null;
    target.ivOneSend = null;
    target.tvOneSend = null;
    target.lyBarrageGuide = null;
    // Final field cleared. This list must stay in step with the constructor so that no bound view
    // is left behind.
    target.tvBarrageGuide = null;
  }
}
