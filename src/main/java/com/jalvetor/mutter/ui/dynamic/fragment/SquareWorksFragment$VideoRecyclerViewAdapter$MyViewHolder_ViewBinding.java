/*
 * Binds the video list item's view-holder fields to child views found by id, and clears them
 * again. The constructor looks up each id under source and assigns the result to the matching
 * field of target. It keeps target so that unbind can later null those same fields. unbind works
 * only after the constructor has completed and only once per binding instance; a second call
 * throws.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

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

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Implements Unbinder so the owner can release every binding below through a single unbind call.
 */
public class SquareWorksFragment$VideoRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private SquareWorksFragment.VideoRecyclerViewAdapter.MyViewHolder target;

  /**
   * Must run on the UI thread because it reads the view tree. source must contain every id below:
   * ButterKnife's Utils throws IllegalStateException, with the quoted field text in its message,
   * if an id is missing or the found view is not of the requested class. A layout change that
   * drops or retypes a view therefore fails here, when the holder is built, rather than on first
   * use.
   */
  @UiThread
  public SquareWorksFragment$VideoRecyclerViewAdapter$MyViewHolder_ViewBinding(
      SquareWorksFragment.VideoRecyclerViewAdapter.MyViewHolder target, View source) {
    // Kept so that unbind can clear exactly the fields assigned below.
    this.target = target;

    // Each line resolves one id under source and casts the view to the field's declared type; no
    // line depends on another, so the order can change freely.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", MyVideoPlayer.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", GenderDynamicView.class);
    target.ivOnlineState = Utils.findRequiredViewAsType(source, R.id.ivOnlineState, "field 'ivOnlineState'", ImageView.class);
    target.ivHeadgear = Utils.findRequiredViewAsType(source, R.id.ivHeadgear, "field 'ivHeadgear'", ImageView.class);
    // The id constant here comes from cn.smssdk.gui.R rather than the app's R, so the lookup
    // matches whichever view in source carries that constant's value.
    target.tv_name = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.userTitle, "field 'userTitle'", ImageView.class);
    target.flClanInfo = Utils.findRequiredViewAsType(source, R.id.flClanInfo, "field 'flClanInfo'", FrameLayout.class);
    target.ivClanLevelIcon = Utils.findRequiredViewAsType(source, R.id.ivClanLevelIcon, "field 'ivClanLevelIcon'", ImageView.class);
    target.tvClanName = Utils.findRequiredViewAsType(source, R.id.tvClanName, "field 'tvClanName'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.laAttention = Utils.findRequiredViewAsType(source, R.id.laAttention, "field 'laAttention'", LottieAnimationView.class);
    target.iv_voice_cover = Utils.findRequiredViewAsType(source, R.id.iv_voice_cover, "field 'iv_voice_cover'", ImageView.class);
    target.ivVideoBlurBg = Utils.findRequiredViewAsType(source, R.id.ivVideoBlurBg, "field 'ivVideoBlurBg'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_praise2 = Utils.findRequiredViewAsType(source, R.id.tv_praise2, "field 'tv_praise2'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment2 = Utils.findRequiredViewAsType(source, R.id.tv_comment2, "field 'tv_comment2'", TextView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_barrage = Utils.findRequiredViewAsType(source, R.id.tv_barrage, "field 'tv_barrage'", TextView.class);
    target.tv_barrage2 = Utils.findRequiredViewAsType(source, R.id.tv_barrage2, "field 'tv_barrage2'", TextView.class);
    target.iv_barrage = Utils.findRequiredViewAsType(source, R.id.iv_barrage, "field 'iv_barrage'", ImageView.class);
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.laGift = Utils.findRequiredViewAsType(source, R.id.laGift, "field 'laGift'", LottieAnimationView.class);
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    target.tv_gift2 = Utils.findRequiredViewAsType(source, R.id.tv_gift2, "field 'tv_gift2'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_share2 = Utils.findRequiredViewAsType(source, R.id.tv_share2, "field 'tv_share2'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mFlexVideoTags = Utils.findRequiredViewAsType(source, R.id.flex_video_tags, "field 'mFlexVideoTags'", FlexboxLayout.class);
    target.roomTagLayout = Utils.findRequiredViewAsType(source, R.id.roomTagLayout, "field 'roomTagLayout'", RelativeLayout.class);
    target.lA = Utils.findRequiredViewAsType(source, R.id.lA, "field 'lA'", LottieAnimationView.class);
    target.llSongInfo = Utils.findRequiredViewAsType(source, R.id.ll_song_info, "field 'llSongInfo'", LinearLayout.class);
    target.llSingingSong = Utils.findRequiredViewAsType(source, R.id.ll_song_singing_song, "field 'llSingingSong'", LinearLayout.class);
    // Plain findRequiredView skips the type check, so vSplitLine only needs the view to exist;
    // rlBarrage below is looked up the same way.
    target.vSplitLine = Utils.findRequiredView(source, R.id.vSplitLine, "field 'vSplitLine'");
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSongRank = Utils.findRequiredViewAsType(source, R.id.tv_song_rank_num, "field 'tvSongRank'", TextView.class);
    target.tvSongRankWeek = Utils.findRequiredViewAsType(source, R.id.tv_song_rank_week, "field 'tvSongRankWeek'", TextView.class);
    target.tvSongMarkNominate = Utils.findRequiredViewAsType(source, R.id.tv_work_mark_nominate, "field 'tvSongMarkNominate'", TextView.class);
    target.rivMusicianV = Utils.findRequiredViewAsType(source, R.id.rivMusicianV, "field 'rivMusicianV'", RoundImageView.class);
    target.nobleIcon = Utils.findRequiredViewAsType(source, R.id.nobleIcon, "field 'nobleIcon'", ImageView.class);
    target.ivUserNew = Utils.findRequiredViewAsType(source, R.id.ivUserNew, "field 'ivUserNew'", ImageView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.ivHot, "field 'ivHot'", ImageView.class);
    target.laPraise = Utils.findRequiredViewAsType(source, R.id.laPraise, "field 'laPraise'", LottieAnimationView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    target.rlBarrage = Utils.findRequiredView(source, R.id.rlBarrage, "field 'rlBarrage'");
    target.laBarrageSend = Utils.findRequiredViewAsType(source, R.id.la_barrage_send, "field 'laBarrageSend'", LottieAnimationView.class);
    target.laBarrageSendGuide = Utils.findRequiredViewAsType(source, R.id.la_barrage_send_guide, "field 'laBarrageSendGuide'", LottieAnimationView.class);
    target.rlVideoTop = Utils.findRequiredViewAsType(source, R.id.rlVideoTop, "field 'rlVideoTop'", RelativeLayout.class);
    // Adding a view field to the holder needs a lookup line here and a matching null assignment in
    // unbind, or unbind leaves that view referenced.
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that this.target can be nulled before the fields are cleared; a second
    // call then finds null and throws instead of clearing twice.
    SquareWorksFragment.VideoRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the holder's references to the item's views, so the holder no
    // longer keeps that view tree reachable; any later read of these fields sees null.
    target.videoPlayer = null;
    target.avatar = null;
    target.ivGender = null;
    target.ivOnlineState = null;
    target.ivHeadgear = null;
    target.tv_name = null;
    target.userTitle = null;
    target.flClanInfo = null;
    target.ivClanLevelIcon = null;
    target.tvClanName = null;
    target.tv_attention = null;
    target.laAttention = null;
    target.iv_voice_cover = null;
    target.ivVideoBlurBg = null;
    target.iv_praise = null;
    target.tv_praise = null;
    target.tv_praise2 = null;
    target.tv_comment = null;
    target.tv_comment2 = null;
    target.iv_comment = null;
    target.tv_barrage = null;
    target.tv_barrage2 = null;
    target.iv_barrage = null;
    target.iv_gift = null;
    target.laGift = null;
    target.tv_gift = null;
    target.tv_gift2 = null;
    target.iv_share = null;
    target.tv_share2 = null;
    target.mTvContent = null;
    target.mFlexVideoTags = null;
    target.roomTagLayout = null;
    target.lA = null;
    target.llSongInfo = null;
    target.llSingingSong = null;
    target.vSplitLine = null;
    target.tvSongName = null;
    target.tvSongRank = null;
    target.tvSongRankWeek = null;
    target.tvSongMarkNominate = null;
    target.rivMusicianV = null;
    target.nobleIcon = null;
    target.ivUserNew = null;
    target.ivHot = null;
    target.laPraise = null;
    target.ivScore = null;
    target.rlBarrage = null;
    target.laBarrageSend = null;
    target.laBarrageSendGuide = null;
    target.rlVideoTop = null;
    target.rlVideo = null;
  }
}
