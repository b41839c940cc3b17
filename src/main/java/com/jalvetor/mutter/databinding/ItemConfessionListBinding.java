/*
 * Exposes the fourteen id'd views of item_confession_list as final fields and gives static
 * factories that inflate or bind that layout. The views are already found when the protected
 * constructor receives them, so callers read the fields directly instead of searching the tree.
 * Most fields are ImageView or TextView. One field is a Lottie animation view, one is an SVGA
 * player view, and one is a plain View. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with the layout id and the default component, and bind uses the
 * same id.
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
 * Holds the id'd views of item_confession_list; each field is set once by the subclass constructor.
 */
public abstract class ItemConfessionListBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.ImageView ivMyHeadgear;

  @NonNull
  public final android.widget.ImageView ivOtherHeadgear;

  @NonNull
  public final android.widget.TextView likeCountText;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View moreButton;

  @NonNull
  public final android.widget.ImageView otherAvatar;

  /**
   * A LottieAnimationView, so playback is controlled through the Lottie API.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView praiseAnimation;

  @NonNull
  public final android.widget.ImageView praiseIcon;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView toUserAvatar;

  @NonNull
  public final android.widget.ImageView userAvatar;

  @NonNull
  public final android.widget.TextView userNameText;

  /**
   * An SVGAImageView from the svgaplayer library, so animation is driven through that library's
   * API.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView wallBackground;

  /**
   * The parameter order must match the subclass's casts of slots 1 to 14. Swapping two views of
   * the same type would still compile but would put each view in the wrong field.
   */
  protected ItemConfessionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView contentText,
      android.widget.ImageView ivMyHeadgear,
      android.widget.ImageView ivOtherHeadgear,
      android.widget.TextView likeCountText,
      android.view.View moreButton,
      android.widget.ImageView otherAvatar,
      com.airbnb.lottie.LottieAnimationView praiseAnimation,
      android.widget.ImageView praiseIcon,
      android.widget.TextView timeText,
      android.widget.TextView titleText,
      android.widget.ImageView toUserAvatar,
      android.widget.ImageView userAvatar,
      android.widget.TextView userNameText,
      com.opensource.svgaplayer.SVGAImageView wallBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.ivMyHeadgear = ivMyHeadgear;
    this.ivOtherHeadgear = ivOtherHeadgear;
    this.likeCountText = likeCountText;
    this.moreButton = moreButton;
    this.otherAvatar = otherAvatar;
    this.praiseAnimation = praiseAnimation;
    this.praiseIcon = praiseIcon;
    this.timeText = timeText;
    this.titleText = titleText;
    this.toUserAvatar = toUserAvatar;
    this.userAvatar = userAvatar;
    this.userNameText = userNameText;
    this.wallBackground = wallBackground;
  }

  @NonNull
  public static ItemConfessionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemConfessionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library chooses the concrete binding for this layout id, and the result is cast to this
    // type.
    return (ItemConfessionListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_confession_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConfessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemConfessionListBinding bind(@NonNull View view) {
    // Expects the root view of this layout, since the cast assumes the library returns a binding
    // of this type.
    return (ItemConfessionListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_confession_list);
  }
}
