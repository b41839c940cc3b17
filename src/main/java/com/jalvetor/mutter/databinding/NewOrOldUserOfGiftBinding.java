/*
 * Binding base for new_or_old_user_of_gift, with twenty-seven view fields and one bindable
 * NewOrOldUserOfGift variable. The gift rows come in three numbered sets: ivGift, tvGiftName,
 * tvGiftWorth, tagNotBought, ivSelected and sureGiftBg for 1, 2 and 3. Beside them sit container
 * layouts, two dismiss images, intro and submit texts and an SVGA background view. The constructor
 * copies the views it receives in parameter order. The static inflate and bind factories go
 * through ViewDataBinding with this layout's resource id.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding for the new_or_old_user_of_gift layout, the base of the given NewOrOldUserOfGiftBindingImpl: the fields in the order of the
 * Impl's constructor arguments. Slots 1 to 7 (intro, two dismiss views, the three gift rows, submit) are found by their tags.
 */
public abstract class NewOrOldUserOfGiftBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cl;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout animationLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout giftLayout;

  @NonNull
  public final android.widget.ImageView bg;

  @NonNull
  public final android.widget.ImageView dismissView1;

  @NonNull
  public final android.widget.ImageView dismissView2;

  @NonNull
  public final android.widget.TextView tvGiftWorth1;

  @NonNull
  public final android.widget.TextView tvGiftWorth2;

  @NonNull
  public final android.widget.TextView tvGiftWorth3;

  @NonNull
  public final android.widget.TextView introView;

  @NonNull
  public final android.widget.TextView submitView;

  /**
   * Typed as SVGAImageView from the svgaplayer library, so animation calls can be made on this
   * field without a cast.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaBackground;

  @NonNull
  public final android.widget.ImageView ivGift1;

  @NonNull
  public final android.widget.ImageView ivGift2;

  @NonNull
  public final android.widget.ImageView ivGift3;

  @NonNull
  public final android.widget.TextView tvGiftName1;

  @NonNull
  public final android.widget.TextView tvGiftName2;

  @NonNull
  public final android.widget.TextView tvGiftName3;

  @NonNull
  public final android.widget.TextView tagNotBought1;

  @NonNull
  public final android.widget.TextView tagNotBought2;

  @NonNull
  public final android.widget.TextView tagNotBought3;

  @NonNull
  public final android.widget.ImageView ivSelected1;

  @NonNull
  public final android.widget.ImageView ivSelected2;

  @NonNull
  public final android.widget.ImageView ivSelected3;

  @NonNull
  public final android.widget.ImageView sureGiftBg1;

  @NonNull
  public final android.widget.ImageView sureGiftBg2;

  @NonNull
  public final android.widget.ImageView sureGiftBg3;

  @Bindable
  @Nullable
  protected com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift gift;

  /**
   * The numbered views must arrive row by row. Passing ivGift2 where ivGift1 is expected still
   * compiles, since the types match, but ties the fields to the wrong row.
   */
  protected NewOrOldUserOfGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout cl,
      androidx.constraintlayout.widget.ConstraintLayout animationLayout,
      androidx.constraintlayout.widget.ConstraintLayout giftLayout,
      android.widget.ImageView bg,
      android.widget.ImageView dismissView1,
      android.widget.ImageView dismissView2,
      android.widget.TextView tvGiftWorth1,
      android.widget.TextView tvGiftWorth2,
      android.widget.TextView tvGiftWorth3,
      android.widget.TextView introView,
      android.widget.TextView submitView,
      com.opensource.svgaplayer.SVGAImageView svgaBackground,
      android.widget.ImageView ivGift1,
      android.widget.ImageView ivGift2,
      android.widget.ImageView ivGift3,
      android.widget.TextView tvGiftName1,
      android.widget.TextView tvGiftName2,
      android.widget.TextView tvGiftName3,
      android.widget.TextView tagNotBought1,
      android.widget.TextView tagNotBought2,
      android.widget.TextView tagNotBought3,
      android.widget.ImageView ivSelected1,
      android.widget.ImageView ivSelected2,
      android.widget.ImageView ivSelected3,
      android.widget.ImageView sureGiftBg1,
      android.widget.ImageView sureGiftBg2,
      android.widget.ImageView sureGiftBg3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.animationLayout = animationLayout;
    this.giftLayout = giftLayout;
    this.bg = bg;
    this.dismissView1 = dismissView1;
    this.dismissView2 = dismissView2;
    this.tvGiftWorth1 = tvGiftWorth1;
    this.tvGiftWorth2 = tvGiftWorth2;
    this.tvGiftWorth3 = tvGiftWorth3;
    this.introView = introView;
    this.submitView = submitView;
    this.svgaBackground = svgaBackground;
    this.ivGift1 = ivGift1;
    this.ivGift2 = ivGift2;
    this.ivGift3 = ivGift3;
    this.tvGiftName1 = tvGiftName1;
    this.tvGiftName2 = tvGiftName2;
    this.tvGiftName3 = tvGiftName3;
    this.tagNotBought1 = tagNotBought1;
    this.tagNotBought2 = tagNotBought2;
    this.tagNotBought3 = tagNotBought3;
    this.ivSelected1 = ivSelected1;
    this.ivSelected2 = ivSelected2;
    this.ivSelected3 = ivSelected3;
    this.sureGiftBg1 = sureGiftBg1;
    this.sureGiftBg2 = sureGiftBg2;
    this.sureGiftBg3 = sureGiftBg3;
  }

  /**
   * Abstract; storing the gift and any rebind belong to the concrete subclass.
   */
  public abstract void setGift(@Nullable com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift gift);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift getGift() {
    return gift;
  }

  @NonNull
  public static NewOrOldUserOfGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewOrOldUserOfGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. The binding still refers to the layout's
    // own root view.
    return ViewDataBinding.<NewOrOldUserOfGiftBinding>inflateInternal(inflater, R.layout.new_or_old_user_of_gift, root, attachToRoot, component);
  }

  @NonNull
  public static NewOrOldUserOfGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the four-argument inflate directly with a null parent and attachToRoot false, so the
    // root comes back detached. This class has no inflate(inflater, component) overload.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static NewOrOldUserOfGiftBinding bind(@NonNull View view) {
    // Binds with the default component directly, since this class offers no bind overload that
    // takes one. The cast requires a view inflated from this layout.
    return (NewOrOldUserOfGiftBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.new_or_old_user_of_gift);
  }
}
