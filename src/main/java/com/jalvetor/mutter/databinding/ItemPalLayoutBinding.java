/*
 * Exposes 32 views with ids in item_pal_layout as final fields. Their types include ImageView,
 * TextView and plain View, two Lottie LottieAnimationView fields, an SVGAImageView and the app's
 * GenderDynamicView. A subclass passes every view to one positional constructor that assigns each
 * field once. The static factories inflate the layout or bind to a view already inflated from it,
 * using DataBindingUtil.getDefaultComponent() when no component is given. Callers then reach views
 * only through these fields, so renaming or removing an id in the layout changes this class's
 * fields and every caller that uses them.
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
 * Holds the id'd views of item_pal_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemPalLayoutBinding extends ViewDataBinding {

  /**
   * Typed as LottieAnimationView, so callers can drive the animation directly without a cast.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animItemPalInRoom;

  /**
   * This field and the ten ImageView fields after it, down to ivItemPalTypeIcon, are typed
   * ImageView. rivItemPalHeadgear further down is also an ImageView. Any view in the layout whose
   * class extends ImageView fits these fields.
   */
  @NonNull
  public final android.widget.ImageView ivItemPalAvatar;

  @NonNull
  public final android.widget.ImageView ivItemPalMentorBg;

  @NonNull
  public final android.widget.ImageView ivItemPalMentorIcon;

  @NonNull
  public final android.widget.ImageView ivItemPalOneImg;

  /**
   * The three ThreeImg fields and the two TwoImg fields below are separate views with their own
   * ids, so a caller must set each one.
   */
  @NonNull
  public final android.widget.ImageView ivItemPalThreeImg1;

  @NonNull
  public final android.widget.ImageView ivItemPalThreeImg2;

  @NonNull
  public final android.widget.ImageView ivItemPalThreeImg3;

  @NonNull
  public final android.widget.ImageView ivItemPalTwoImg1;

  @NonNull
  public final android.widget.ImageView ivItemPalTwoImg2;

  @NonNull
  public final android.widget.ImageView ivItemPalTypeFlag;

  @NonNull
  public final android.widget.ImageView ivItemPalTypeIcon;

  /**
   * The second LottieAnimationView in this binding, after animItemPalInRoom.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lavItemPalVoice;

  /**
   * This field and the five layoutItemPal fields after it are typed only as View. A caller that
   * needs ViewGroup methods must cast.
   */
  @NonNull
  public final android.view.View layoutItemPalBg;

  @NonNull
  public final android.view.View layoutItemPalMentor;

  @NonNull
  public final android.view.View layoutItemPalResource;

  @NonNull
  public final android.view.View layoutItemPalThreeImg;

  @NonNull
  public final android.view.View layoutItemPalTwoImg;

  @NonNull
  public final android.view.View layoutItemPalVoice;

  @NonNull
  public final android.widget.ImageView rivItemPalHeadgear;

  /**
   * SVGAImageView from the svgaplayer library is the only field of that type here.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaItemPalPoke;

  /**
   * The five TextView fields run from here to tvItemPalVoiceTime.
   */
  @NonNull
  public final android.widget.TextView tvItemPalContent;

  @NonNull
  public final android.widget.TextView tvItemPalMentorTitle;

  @NonNull
  public final android.widget.TextView tvItemPalName;

  @NonNull
  public final android.widget.TextView tvItemPalTime;

  @NonNull
  public final android.widget.TextView tvItemPalVoiceTime;

  /**
   * These five viewItemPal fields, down to viewItemPalSecondary, are typed as plain View, so only
   * View methods are available without a cast.
   */
  @NonNull
  public final android.view.View viewItemPalInRoom;

  @NonNull
  public final android.view.View viewItemPalNewUser;

  @NonNull
  public final android.view.View viewItemPalOnline;

  @NonNull
  public final android.view.View viewItemPalPrimary;

  @NonNull
  public final android.view.View viewItemPalSecondary;

  /**
   * Typed as the app's own GenderDynamicView, the one field from the app's view package.
   */
  @NonNull
  public final com.jalvetor.mutter.view.GenderDynamicView viewItemPalSex;

  /**
   * All 32 views are positional and many share a type. Two ImageViews or two Views passed in
   * swapped order still compile but land in the wrong fields, so the subclass must follow this
   * alphabetical parameter order.
   */
  protected ItemPalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.airbnb.lottie.LottieAnimationView animItemPalInRoom,
      android.widget.ImageView ivItemPalAvatar,
      android.widget.ImageView ivItemPalMentorBg,
      android.widget.ImageView ivItemPalMentorIcon,
      android.widget.ImageView ivItemPalOneImg,
      android.widget.ImageView ivItemPalThreeImg1,
      android.widget.ImageView ivItemPalThreeImg2,
      android.widget.ImageView ivItemPalThreeImg3,
      android.widget.ImageView ivItemPalTwoImg1,
      android.widget.ImageView ivItemPalTwoImg2,
      android.widget.ImageView ivItemPalTypeFlag,
      android.widget.ImageView ivItemPalTypeIcon,
      com.airbnb.lottie.LottieAnimationView lavItemPalVoice,
      android.view.View layoutItemPalBg,
      android.view.View layoutItemPalMentor,
      android.view.View layoutItemPalResource,
      android.view.View layoutItemPalThreeImg,
      android.view.View layoutItemPalTwoImg,
      android.view.View layoutItemPalVoice,
      android.widget.ImageView rivItemPalHeadgear,
      com.opensource.svgaplayer.SVGAImageView svgaItemPalPoke,
      android.widget.TextView tvItemPalContent,
      android.widget.TextView tvItemPalMentorTitle,
      android.widget.TextView tvItemPalName,
      android.widget.TextView tvItemPalTime,
      android.widget.TextView tvItemPalVoiceTime,
      android.view.View viewItemPalInRoom,
      android.view.View viewItemPalNewUser,
      android.view.View viewItemPalOnline,
      android.view.View viewItemPalPrimary,
      android.view.View viewItemPalSecondary,
      com.jalvetor.mutter.view.GenderDynamicView viewItemPalSex) {
    // Assigns the views only after the base class is set up with the component, root and
    // observable slot count.
    super(_bindingComponent, _root, _localFieldCount);
    this.animItemPalInRoom = animItemPalInRoom;
    this.ivItemPalAvatar = ivItemPalAvatar;
    this.ivItemPalMentorBg = ivItemPalMentorBg;
    this.ivItemPalMentorIcon = ivItemPalMentorIcon;
    this.ivItemPalOneImg = ivItemPalOneImg;
    this.ivItemPalThreeImg1 = ivItemPalThreeImg1;
    this.ivItemPalThreeImg2 = ivItemPalThreeImg2;
    this.ivItemPalThreeImg3 = ivItemPalThreeImg3;
    this.ivItemPalTwoImg1 = ivItemPalTwoImg1;
    this.ivItemPalTwoImg2 = ivItemPalTwoImg2;
    this.ivItemPalTypeFlag = ivItemPalTypeFlag;
    this.ivItemPalTypeIcon = ivItemPalTypeIcon;
    this.lavItemPalVoice = lavItemPalVoice;
    this.layoutItemPalBg = layoutItemPalBg;
    this.layoutItemPalMentor = layoutItemPalMentor;
    this.layoutItemPalResource = layoutItemPalResource;
    this.layoutItemPalThreeImg = layoutItemPalThreeImg;
    this.layoutItemPalTwoImg = layoutItemPalTwoImg;
    this.layoutItemPalVoice = layoutItemPalVoice;
    this.rivItemPalHeadgear = rivItemPalHeadgear;
    this.svgaItemPalPoke = svgaItemPalPoke;
    this.tvItemPalContent = tvItemPalContent;
    this.tvItemPalMentorTitle = tvItemPalMentorTitle;
    this.tvItemPalName = tvItemPalName;
    this.tvItemPalTime = tvItemPalTime;
    this.tvItemPalVoiceTime = tvItemPalVoiceTime;
    this.viewItemPalInRoom = viewItemPalInRoom;
    this.viewItemPalNewUser = viewItemPalNewUser;
    this.viewItemPalOnline = viewItemPalOnline;
    this.viewItemPalPrimary = viewItemPalPrimary;
    this.viewItemPalSecondary = viewItemPalSecondary;
    this.viewItemPalSex = viewItemPalSex;
  }

  @NonNull
  public static ItemPalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // LayoutParams.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_pal_layout through ViewDataBinding and casts the result. Any other binding
    // type fails here with ClassCastException.
    return (ItemPalLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pal_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout_ attributes on the root view get no
    // LayoutParams until a caller adds the view to a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPalLayoutBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from item_pal_layout, or the cast to this
    // type fails.
    return (ItemPalLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_pal_layout);
  }
}
