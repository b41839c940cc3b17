/*
 * Resolves fifty-four views of the main post card inside an inflated view, stores them into the
 * DynamicHolder fields, and nulls all of them in unbind. Lookups run top to bottom in the
 * constructor, so the holder is usable as soon as the constructor returns. A failed lookup stops
 * the constructor part way, with earlier fields already assigned and later ones still null. unbind
 * must follow the constructor and may run only once, because the target field is cleared and
 * reused as the marker for that.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.ExpandableTextView;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.opensource.svgaplayer.SVGAImageView;

public class DynamicDetailActivity$DynamicHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. unbind sets it to null, and unbind checks it to reject a second
   * call.
   */
  private DynamicDetailActivity.DynamicHolder target;

  /**
   * Must run on the UI thread, since it walks the view hierarchy of source and assigns view
   * references into the holder.
   */
  @UiThread
  public DynamicDetailActivity$DynamicHolder_ViewBinding(DynamicDetailActivity.DynamicHolder target,
      View source) {
    this.target = target;

    // As in the comment rows, the avatar and name IDs are read from cn.smssdk.gui.R, while every
    // other ID comes from the app's R class.
    target.ivAvatar = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", GenderDynamicView.class);
    target.tvName = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The view under tv_content must be an ExpandableTextView or a subtype, unlike the plain
    // TextView in the comment rows. Otherwise the type check inside the lookup throws.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ExpandableTextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    // Both counts and their second counterparts are separate required views, so the layout must
    // carry all four IDs even if only one of each pair is shown.
    target.tvPraiseCount2 = Utils.findRequiredViewAsType(source, R.id.tv_praise_count2, "field 'tvPraiseCount2'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvCommentCount2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_count2, "field 'tvCommentCount2'", TextView.class);
    target.ivHeadgear = Utils.findRequiredViewAsType(source, R.id.iv_headgear, "field 'ivHeadgear'", ImageView.class);
    target.flDynamicSkin = Utils.findRequiredViewAsType(source, R.id.flDynamicSkin, "field 'flDynamicSkin'", FrameLayout.class);
    target.ivDynamicSkin = Utils.findRequiredViewAsType(source, R.id.ivDynamicSkin, "field 'ivDynamicSkin'", ImageView.class);
    // The skin area needs the frame, a plain image and an SVGAImageView from the svgaplayer
    // library together; a layout lacking any of them fails here.
    target.sivDynamicSkin = Utils.findRequiredViewAsType(source, R.id.sivDynamicSkin, "field 'sivDynamicSkin'", SVGAImageView.class);
    target.clImages = Utils.findRequiredViewAsType(source, R.id.cl_image_container, "field 'clImages'", ConstraintLayout.class);
    // All nine image slots are required regardless of how many images a post has, so the layout
    // must always contain iv_image1 through iv_image9.
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", RoundImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", RoundImageView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", RoundImageView.class);
    target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image4, "field 'ivImage4'", RoundImageView.class);
    target.ivImage5 = Utils.findRequiredViewAsType(source, R.id.iv_image5, "field 'ivImage5'", RoundImageView.class);
    target.ivImage6 = Utils.findRequiredViewAsType(source, R.id.iv_image6, "field 'ivImage6'", RoundImageView.class);
    target.ivImage7 = Utils.findRequiredViewAsType(source, R.id.iv_image7, "field 'ivImage7'", RoundImageView.class);
    target.ivImage8 = Utils.findRequiredViewAsType(source, R.id.iv_image8, "field 'ivImage8'", RoundImageView.class);
    target.ivImage9 = Utils.findRequiredViewAsType(source, R.id.iv_image9, "field 'ivImage9'", RoundImageView.class);
    target.roomTagLayout = Utils.findRequiredViewAsType(source, R.id.roomTagLayout, "field 'roomTagLayout'", RelativeLayout.class);
    target.lA = Utils.findRequiredViewAsType(source, R.id.lA, "field 'lA'", LottieAnimationView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    // ivHot and ivHotSelf are found without a type argument, so they receive a plain View and no
    // cast check runs; only their presence is enforced.
    target.ivHot = Utils.findRequiredView(source, R.id.ivHot, "field 'ivHot'");
    target.ivHotSelf = Utils.findRequiredView(source, R.id.ivHotSelf, "field 'ivHotSelf'");
    // The voice block binds its container, play icon, time text and a ProgressBar. All four must
    // exist in the layout.
    target.clVoice = Utils.findRequiredViewAsType(source, R.id.clVoice, "field 'clVoice'", ConstraintLayout.class);
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.ivVoicePlay, "field 'ivVoicePlay'", ImageView.class);
    target.tvVoicePlayTime = Utils.findRequiredViewAsType(source, R.id.tvVoicePlayTime, "field 'tvVoicePlayTime'", TextView.class);
    target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
    target.flClanInfo = Utils.findRequiredViewAsType(source, R.id.flClanInfo, "field 'flClanInfo'", FrameLayout.class);
    target.ivClanLevelIcon = Utils.findRequiredViewAsType(source, R.id.ivClanLevelIcon, "field 'ivClanLevelIcon'", ImageView.class);
    target.tvClanName = Utils.findRequiredViewAsType(source, R.id.tvClanName, "field 'tvClanName'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    // laPraise must be a LottieAnimationView from the Lottie library, so replacing it with an
    // ordinary ImageView in the layout would throw here.
    target.laPraise = Utils.findRequiredViewAsType(source, R.id.laPraise, "field 'laPraise'", LottieAnimationView.class);
    // flexboxTopic must be a FlexboxLayout from the Google flexbox library.
    target.flexboxTopic = Utils.findRequiredViewAsType(source, R.id.flexboxTopic, "field 'flexboxTopic'", FlexboxLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    // The confession wall block binds twelve views, and all of them are required even on cards
    // that are not confessions.
    target.clConfessionWall = Utils.findRequiredViewAsType(source, R.id.cl_confession_wall, "field 'clConfessionWall'", ConstraintLayout.class);
    target.ivConfessionWallUserHat = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall_user_hat, "field 'ivConfessionWallUserHat'", ImageView.class);
    // Several field names here differ from their IDs, such as rivConfessionWallUser bound to
    // iv_confession_wall_user. Search by ID when editing the layout.
    target.rivConfessionWallUser = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall_user, "field 'rivConfessionWallUser'", RoundImageView.class);
    target.ivConfessionWallToUserHat = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall_to_user_hat, "field 'ivConfessionWallToUserHat'", ImageView.class);
    target.rivConfessionWallToUser = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall_to_user, "field 'rivConfessionWallToUser'", RoundImageView.class);
    target.tvConfessionWallUserName = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_user_name, "field 'tvConfessionWallUserName'", TextView.class);
    target.tvConfessionWallToUserName = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_to_user_name, "field 'tvConfessionWallToUserName'", TextView.class);
    target.tvConfessionWallAnonymityTag = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_anonymity_tag, "field 'tvConfessionWallAnonymityTag'", TextView.class);
    target.tvConfessionWallType = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_type, "field 'tvConfessionWallType'", TextView.class);
    // svgaConfessWall is bound to svga_confession_wall and must be an SVGAImageView.
    target.svgaConfessWall = Utils.findRequiredViewAsType(source, R.id.svga_confession_wall, "field 'svgaConfessWall'", SVGAImageView.class);
    target.ivConfessionWall = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall, "field 'ivConfessionWall'", ImageView.class);
    target.tvConfessionWallContent = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_content, "field 'tvConfessionWallContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity.DynamicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so a repeated unbind throws at the check above instead of
    // silently nulling again.
    this.target = null;

    // The nulling list mirrors the constructor's lookups one for one. A view added to the
    // constructor must also be nulled here, or the holder keeps a reference to it after unbind.
    target.ivAvatar = null;
    target.ivGender = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvContent = null;
    target.ivPraise = null;
    target.tvPraiseCount = null;
    target.tvPraiseCount2 = null;
    target.tvCommentCount = null;
    target.tvCommentCount2 = null;
    target.ivHeadgear = null;
    target.flDynamicSkin = null;
    target.ivDynamicSkin = null;
    target.sivDynamicSkin = null;
    target.clImages = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivImage4 = null;
    target.ivImage5 = null;
    target.ivImage6 = null;
    target.ivImage7 = null;
    target.ivImage8 = null;
    target.ivImage9 = null;
    target.roomTagLayout = null;
    target.lA = null;
    target.tvFollow = null;
    target.tvLocation = null;
    target.ivHot = null;
    target.ivHotSelf = null;
    target.clVoice = null;
    target.ivVoicePlay = null;
    target.tvVoicePlayTime = null;
    target.audioProgressBar = null;
    target.flClanInfo = null;
    target.ivClanLevelIcon = null;
    target.tvClanName = null;
    target.ivComment = null;
    target.laPraise = null;
    target.flexboxTopic = null;
    target.ivShare = null;
    target.tvShare = null;
    target.clConfessionWall = null;
    target.ivConfessionWallUserHat = null;
    target.rivConfessionWallUser = null;
    target.ivConfessionWallToUserHat = null;
    target.rivConfessionWallToUser = null;
    target.tvConfessionWallUserName = null;
    target.tvConfessionWallToUserName = null;
    target.tvConfessionWallAnonymityTag = null;
    target.tvConfessionWallType = null;
    target.svgaConfessWall = null;
    target.ivConfessionWall = null;
    target.tvConfessionWallContent = null;
  }
}
