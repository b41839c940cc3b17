/*
 * Declares the binding type for activity_mentor_square_layout and exposes thirty-seven id'd views
 * as final public fields, filled by the protected constructor from its arguments in declared
 * order. The views include ConstraintLayouts, FrameLayouts, a ConstraintLayout Group, ImageViews,
 * a GenderDynamicView, a LottieAnimationView, LinearLayouts, RoundImageViews, a RecyclerView, two
 * SmartRefreshLayouts, a BaseToolBar, TextViews and one plain View. The inflate overloads end in
 * ViewDataBinding.inflateInternal and bind ends in ViewDataBinding.bind, both with
 * R.layout.activity_mentor_square_layout, so the data binding runtime chooses the concrete class
 * by that layout id.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of activity_mentor_square_layout; each field is set once by the subclass constructor.
 */
public abstract class ActivityMentorSquareLayoutBinding extends ViewDataBinding {

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPalCard;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPalSendCard;

  @NonNull
  public final android.widget.FrameLayout flPalCard;

  @NonNull
  public final android.widget.FrameLayout flPalSendCard;

  /**
   * A ConstraintLayout Group applies its own visibility and elevation to every view it references.
   * Setting the visibility of one of those views directly can be undone when the group updates
   * before layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupPalCardBig;

  @NonNull
  public final android.widget.ImageView ivPalCardAbout;

  @NonNull
  public final android.widget.ImageView ivPalCardController;

  @NonNull
  public final android.widget.ImageView ivPalCardDelete;

  @NonNull
  public final android.widget.ImageView ivPalCardEdit;

  @NonNull
  public final android.widget.ImageView ivPalCardPalHeadgear;

  @NonNull
  public final com.jalvetor.mutter.view.GenderDynamicView ivPalCardSex;

  @NonNull
  public final android.widget.ImageView ivPalCardUpdateSelf;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lavPalCardVoice;

  @NonNull
  public final android.widget.LinearLayout llPalCardThreePic;

  @NonNull
  public final android.widget.LinearLayout llPalCardTwoPic;

  @NonNull
  public final android.widget.LinearLayout llPalCardVoice;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivPalCardHeader;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivPalCardOnePic;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivPalCardThreePicCenter;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivPalCardThreePicLeft;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivPalCardThreePicRight;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivPalCardTwoPicLeft;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivPalCardTwoPicRight;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rivPalSendCardHead;

  /**
   * A RecyclerView needs a LayoutManager and an adapter set on it before any item is laid out or
   * shown.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPal;

  /**
   * One of two SmartRefreshLayouts in this layout. Each keeps its own refresh and load-more state,
   * so finishing a refresh on srlPal does not finish one on srlPalMore.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout srlPal;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout srlPalMore;

  @NonNull
  public final com.jalvetor.mutter.base.custom.BaseToolBar tbTitle;

  @NonNull
  public final android.widget.TextView tvMentorPalSendName;

  @NonNull
  public final android.widget.TextView tvPalCardContent;

  @NonNull
  public final android.widget.TextView tvPalCardName;

  @NonNull
  public final android.widget.TextView tvPalCardOnlineDes;

  @NonNull
  public final android.widget.TextView tvPalCardPolish;

  @NonNull
  public final android.widget.TextView tvPalCardType;

  @NonNull
  public final android.widget.TextView tvPalCardTypePackUp;

  @NonNull
  public final android.widget.TextView tvPalCardVoiceTime;

  /**
   * Held as a plain View, so only View methods such as setBackground or setVisibility apply
   * without a cast.
   */
  @NonNull
  public final android.view.View vPalCardOnlineState;

  /**
   * Thirty-seven views follow the local field count positionally. Many share a type, including
   * eight RoundImageViews, eight TextViews and six ImageViews, so a reordered argument still
   * compiles and binds the wrong view; the order must match the subclass call exactly.
   */
  protected ActivityMentorSquareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clPalCard,
      androidx.constraintlayout.widget.ConstraintLayout clPalSendCard,
      android.widget.FrameLayout flPalCard,
      android.widget.FrameLayout flPalSendCard,
      androidx.constraintlayout.widget.Group groupPalCardBig,
      android.widget.ImageView ivPalCardAbout,
      android.widget.ImageView ivPalCardController,
      android.widget.ImageView ivPalCardDelete,
      android.widget.ImageView ivPalCardEdit,
      android.widget.ImageView ivPalCardPalHeadgear,
      com.jalvetor.mutter.view.GenderDynamicView ivPalCardSex,
      android.widget.ImageView ivPalCardUpdateSelf,
      com.airbnb.lottie.LottieAnimationView lavPalCardVoice,
      android.widget.LinearLayout llPalCardThreePic,
      android.widget.LinearLayout llPalCardTwoPic,
      android.widget.LinearLayout llPalCardVoice,
      com.jalvetor.mutter.view.RoundImageView rivPalCardHeader,
      com.jalvetor.mutter.view.RoundImageView rivPalCardOnePic,
      com.jalvetor.mutter.view.RoundImageView rivPalCardThreePicCenter,
      com.jalvetor.mutter.view.RoundImageView rivPalCardThreePicLeft,
      com.jalvetor.mutter.view.RoundImageView rivPalCardThreePicRight,
      com.jalvetor.mutter.view.RoundImageView rivPalCardTwoPicLeft,
      com.jalvetor.mutter.view.RoundImageView rivPalCardTwoPicRight,
      com.jalvetor.mutter.view.RoundImageView rivPalSendCardHead,
      androidx.recyclerview.widget.RecyclerView rvPal,
      com.scwang.smart.refresh.layout.SmartRefreshLayout srlPal,
      com.scwang.smart.refresh.layout.SmartRefreshLayout srlPalMore,
      com.jalvetor.mutter.base.custom.BaseToolBar tbTitle,
      android.widget.TextView tvMentorPalSendName,
      android.widget.TextView tvPalCardContent,
      android.widget.TextView tvPalCardName,
      android.widget.TextView tvPalCardOnlineDes,
      android.widget.TextView tvPalCardPolish,
      android.widget.TextView tvPalCardType,
      android.widget.TextView tvPalCardTypePackUp,
      android.widget.TextView tvPalCardVoiceTime,
      android.view.View vPalCardOnlineState) {
    // _localFieldCount is the number of observable fields the subclass tracks; ViewDataBinding
    // sizes its array of field listeners from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.clPalCard = clPalCard;
    this.clPalSendCard = clPalSendCard;
    this.flPalCard = flPalCard;
    this.flPalSendCard = flPalSendCard;
    this.groupPalCardBig = groupPalCardBig;
    this.ivPalCardAbout = ivPalCardAbout;
    this.ivPalCardController = ivPalCardController;
    this.ivPalCardDelete = ivPalCardDelete;
    this.ivPalCardEdit = ivPalCardEdit;
    this.ivPalCardPalHeadgear = ivPalCardPalHeadgear;
    this.ivPalCardSex = ivPalCardSex;
    this.ivPalCardUpdateSelf = ivPalCardUpdateSelf;
    this.lavPalCardVoice = lavPalCardVoice;
    this.llPalCardThreePic = llPalCardThreePic;
    this.llPalCardTwoPic = llPalCardTwoPic;
    this.llPalCardVoice = llPalCardVoice;
    this.rivPalCardHeader = rivPalCardHeader;
    this.rivPalCardOnePic = rivPalCardOnePic;
    this.rivPalCardThreePicCenter = rivPalCardThreePicCenter;
    this.rivPalCardThreePicLeft = rivPalCardThreePicLeft;
    this.rivPalCardThreePicRight = rivPalCardThreePicRight;
    this.rivPalCardTwoPicLeft = rivPalCardTwoPicLeft;
    this.rivPalCardTwoPicRight = rivPalCardTwoPicRight;
    this.rivPalSendCardHead = rivPalSendCardHead;
    this.rvPal = rvPal;
    this.srlPal = srlPal;
    this.srlPalMore = srlPalMore;
    this.tbTitle = tbTitle;
    this.tvMentorPalSendName = tvMentorPalSendName;
    this.tvPalCardContent = tvPalCardContent;
    this.tvPalCardName = tvPalCardName;
    this.tvPalCardOnlineDes = tvPalCardOnlineDes;
    this.tvPalCardPolish = tvPalCardPolish;
    this.tvPalCardType = tvPalCardType;
    this.tvPalCardTypePackUp = tvPalCardTypePackUp;
    this.tvPalCardVoiceTime = tvPalCardVoiceTime;
    this.vPalCardOnlineState = vPalCardOnlineState;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component. With
   * attachToRoot true, LayoutInflater adds the inflated view to root.
   */
  @NonNull
  public static ActivityMentorSquareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes the component explicitly; the three-argument overload supplies
   * DataBindingUtil's default one.
   */
  @Deprecated
  @NonNull
  public static ActivityMentorSquareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMentorSquareLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_mentor_square_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMentorSquareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and has no
    // layout params from a parent. The caller must add it, for example through an activity's
    // setContentView.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMentorSquareLayoutBinding bind(@NonNull View view) {
    // Uses the default component. The view should be the root inflated from
    // activity_mentor_square_layout so that the binding the runtime returns is of this type.
    return (ActivityMentorSquareLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_mentor_square_layout);
  }
}
