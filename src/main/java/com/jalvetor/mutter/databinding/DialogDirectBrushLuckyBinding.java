/*
 * Exposes the 24 views with ids in dialog_direct_brush_lucky as public final fields. Static
 * factories either inflate that layout or bind a view already inflated from it. The fields form a
 * left set and a right set of the same shape: a box image, two gift images, two worth frames, two
 * worth texts and an open animation. Beside these sit background, close and content views, a title
 * animation and two countdown views. Factories pass R.layout.dialog_direct_brush_lucky to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the forms without a component use
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for the dialog_direct_brush_lucky layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogDirectBrushLuckyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView directBrushLuckyBackground;

  /**
   * Typed as plain View, like the content, left and right views, so anything beyond View methods
   * needs a cast.
   */
  @NonNull
  public final android.view.View directBrushLuckyClose;

  @NonNull
  public final android.view.View directBrushLuckyContent;

  @NonNull
  public final android.view.View directBrushLuckyLeft;

  @NonNull
  public final android.view.View directBrushLuckyRight;

  /**
   * Declared as a TextView; tvDirectBrushLuckyCountdown further down is a separate TextView.
   */
  @NonNull
  public final android.widget.TextView flDirectBrushLuckyCountdown;

  /**
   * Left box image. The right side repeats it in ivDirectBrushLuckyRightBox, and each side also
   * has a GiftOther and a GiftWin image.
   */
  @NonNull
  public final android.widget.ImageView ivDirectBrushLuckyLeftBox;

  @NonNull
  public final android.widget.ImageView ivDirectBrushLuckyLeftGiftOther;

  @NonNull
  public final android.widget.ImageView ivDirectBrushLuckyLeftGiftWin;

  @NonNull
  public final android.widget.ImageView ivDirectBrushLuckyRightBox;

  @NonNull
  public final android.widget.ImageView ivDirectBrushLuckyRightGiftOther;

  @NonNull
  public final android.widget.ImageView ivDirectBrushLuckyRightGiftWin;

  /**
   * The four ll fields are FrameLayouts, one Other and one Win per side. They follow the same
   * order as the matching tv worth texts at the end.
   */
  @NonNull
  public final android.widget.FrameLayout llDirectBrushLuckyLeftWorthOther;

  @NonNull
  public final android.widget.FrameLayout llDirectBrushLuckyLeftWorthWin;

  @NonNull
  public final android.widget.FrameLayout llDirectBrushLuckyRightWorthOther;

  @NonNull
  public final android.widget.FrameLayout llDirectBrushLuckyRightWorthWin;

  /**
   * There are three SVGAImageViews: one open animation per side and a title. This class only holds
   * them and plays nothing.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaDirectBrushLuckyLeftOpen;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaDirectBrushLuckyRightOpen;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaDirectBrushLuckyTitle;

  @NonNull
  public final android.widget.TextView tvDirectBrushLuckyCountdown;

  @NonNull
  public final android.widget.TextView tvDirectBrushLuckyLeftWorthOther;

  @NonNull
  public final android.widget.TextView tvDirectBrushLuckyLeftWorthWin;

  @NonNull
  public final android.widget.TextView tvDirectBrushLuckyRightWorthOther;

  @NonNull
  public final android.widget.TextView tvDirectBrushLuckyRightWorthWin;

  /**
   * Parameters follow the field declaration order, which is also the slot order 1 to 24 that the
   * subclass uses. Swapping two parameters of the same type would compile but bind the wrong
   * views.
   */
  protected DialogDirectBrushLuckyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView directBrushLuckyBackground,
      android.view.View directBrushLuckyClose,
      android.view.View directBrushLuckyContent,
      android.view.View directBrushLuckyLeft,
      android.view.View directBrushLuckyRight,
      android.widget.TextView flDirectBrushLuckyCountdown,
      android.widget.ImageView ivDirectBrushLuckyLeftBox,
      android.widget.ImageView ivDirectBrushLuckyLeftGiftOther,
      android.widget.ImageView ivDirectBrushLuckyLeftGiftWin,
      android.widget.ImageView ivDirectBrushLuckyRightBox,
      android.widget.ImageView ivDirectBrushLuckyRightGiftOther,
      android.widget.ImageView ivDirectBrushLuckyRightGiftWin,
      android.widget.FrameLayout llDirectBrushLuckyLeftWorthOther,
      android.widget.FrameLayout llDirectBrushLuckyLeftWorthWin,
      android.widget.FrameLayout llDirectBrushLuckyRightWorthOther,
      android.widget.FrameLayout llDirectBrushLuckyRightWorthWin,
      com.opensource.svgaplayer.SVGAImageView svgaDirectBrushLuckyLeftOpen,
      com.opensource.svgaplayer.SVGAImageView svgaDirectBrushLuckyRightOpen,
      com.opensource.svgaplayer.SVGAImageView svgaDirectBrushLuckyTitle,
      android.widget.TextView tvDirectBrushLuckyCountdown,
      android.widget.TextView tvDirectBrushLuckyLeftWorthOther,
      android.widget.TextView tvDirectBrushLuckyLeftWorthWin,
      android.widget.TextView tvDirectBrushLuckyRightWorthOther,
      android.widget.TextView tvDirectBrushLuckyRightWorthWin) {
    // _localFieldCount is passed through untouched; the subclass gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.directBrushLuckyBackground = directBrushLuckyBackground;
    this.directBrushLuckyClose = directBrushLuckyClose;
    this.directBrushLuckyContent = directBrushLuckyContent;
    this.directBrushLuckyLeft = directBrushLuckyLeft;
    this.directBrushLuckyRight = directBrushLuckyRight;
    this.flDirectBrushLuckyCountdown = flDirectBrushLuckyCountdown;
    this.ivDirectBrushLuckyLeftBox = ivDirectBrushLuckyLeftBox;
    this.ivDirectBrushLuckyLeftGiftOther = ivDirectBrushLuckyLeftGiftOther;
    this.ivDirectBrushLuckyLeftGiftWin = ivDirectBrushLuckyLeftGiftWin;
    this.ivDirectBrushLuckyRightBox = ivDirectBrushLuckyRightBox;
    this.ivDirectBrushLuckyRightGiftOther = ivDirectBrushLuckyRightGiftOther;
    this.ivDirectBrushLuckyRightGiftWin = ivDirectBrushLuckyRightGiftWin;
    this.llDirectBrushLuckyLeftWorthOther = llDirectBrushLuckyLeftWorthOther;
    this.llDirectBrushLuckyLeftWorthWin = llDirectBrushLuckyLeftWorthWin;
    this.llDirectBrushLuckyRightWorthOther = llDirectBrushLuckyRightWorthOther;
    this.llDirectBrushLuckyRightWorthWin = llDirectBrushLuckyRightWorthWin;
    this.svgaDirectBrushLuckyLeftOpen = svgaDirectBrushLuckyLeftOpen;
    this.svgaDirectBrushLuckyRightOpen = svgaDirectBrushLuckyRightOpen;
    this.svgaDirectBrushLuckyTitle = svgaDirectBrushLuckyTitle;
    this.tvDirectBrushLuckyCountdown = tvDirectBrushLuckyCountdown;
    this.tvDirectBrushLuckyLeftWorthOther = tvDirectBrushLuckyLeftWorthOther;
    this.tvDirectBrushLuckyLeftWorthWin = tvDirectBrushLuckyLeftWorthWin;
    this.tvDirectBrushLuckyRightWorthOther = tvDirectBrushLuckyRightWorthOther;
    this.tvDirectBrushLuckyRightWorthWin = tvDirectBrushLuckyRightWorthWin;
  }

  /**
   * Default-component form. attachToRoot decides whether the root view is added to root or root
   * only supplies layout params.
   */
  @NonNull
  public static DialogDirectBrushLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDirectBrushLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding under the type argument's type.
    return ViewDataBinding.<DialogDirectBrushLuckyBinding>inflateInternal(inflater, R.layout.dialog_direct_brush_lucky, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDirectBrushLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the four-argument overload directly with a null parent and attachToRoot false, so the
    // result has no parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDirectBrushLuckyBinding bind(@NonNull View view) {
    // Uses the default component and calls the base class's static bind directly. The cast holds
    // only for a view from this layout.
    return (DialogDirectBrushLuckyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_direct_brush_lucky);
  }
}
