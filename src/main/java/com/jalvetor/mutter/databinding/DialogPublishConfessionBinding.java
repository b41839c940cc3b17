/*
 * Base type for the dialog_publish_confession binding, holding twenty views found by id. They
 * include an EditText for the content, four ImageViews, two plain Views, a LinearLayout card
 * panel, the svgaPublishBg image view and eleven TextViews. Each is passed once to the constructor
 * and kept in a final field. Static factories inflate the layout or bind an existing tree, and
 * every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_publish_confession, which picks the concrete subclass.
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
 * Holds the id'd views of dialog_publish_confession; each field is set once by the subclass constructor.
 */
public abstract class DialogPublishConfessionBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.EditText etConfessionContent;

  @NonNull
  public final android.widget.ImageView ivCardIcon;

  @NonNull
  public final android.widget.ImageView ivPublisherAvatar;

  @NonNull
  public final android.widget.ImageView ivRule;

  @NonNull
  public final android.widget.ImageView ivTargetAvatar;

  /**
   * layoutContent and layoutSelectedTarget are typed as plain View, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final android.view.View layoutContent;

  @NonNull
  public final android.view.View layoutSelectedTarget;

  @NonNull
  public final android.widget.LinearLayout llCardPanel;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaPublishBg;

  @NonNull
  public final android.widget.TextView tvAnonymous;

  @NonNull
  public final android.widget.TextView tvBuyCard;

  @NonNull
  public final android.widget.TextView tvCardCount;

  @NonNull
  public final android.widget.TextView tvCardTip;

  @NonNull
  public final android.widget.TextView tvConfessionPreview;

  @NonNull
  public final android.widget.TextView tvContentCount;

  @NonNull
  public final android.widget.TextView tvDeepConfession;

  @NonNull
  public final android.widget.TextView tvNormalConfession;

  @NonNull
  public final android.widget.TextView tvPublish;

  @NonNull
  public final android.widget.TextView tvSelectTarget;

  @NonNull
  public final android.widget.TextView tvSelectTargetHint;

  /**
   * Arguments arrive in the order the subclass casts its bindings array, slot 1 first, so
   * inserting a view here means shifting every later slot there as well.
   */
  protected DialogPublishConfessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etConfessionContent,
      android.widget.ImageView ivCardIcon,
      android.widget.ImageView ivPublisherAvatar,
      android.widget.ImageView ivRule,
      android.widget.ImageView ivTargetAvatar,
      android.view.View layoutContent,
      android.view.View layoutSelectedTarget,
      android.widget.LinearLayout llCardPanel,
      com.opensource.svgaplayer.SVGAImageView svgaPublishBg,
      android.widget.TextView tvAnonymous,
      android.widget.TextView tvBuyCard,
      android.widget.TextView tvCardCount,
      android.widget.TextView tvCardTip,
      android.widget.TextView tvConfessionPreview,
      android.widget.TextView tvContentCount,
      android.widget.TextView tvDeepConfession,
      android.widget.TextView tvNormalConfession,
      android.widget.TextView tvPublish,
      android.widget.TextView tvSelectTarget,
      android.widget.TextView tvSelectTargetHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etConfessionContent = etConfessionContent;
    this.ivCardIcon = ivCardIcon;
    this.ivPublisherAvatar = ivPublisherAvatar;
    this.ivRule = ivRule;
    this.ivTargetAvatar = ivTargetAvatar;
    this.layoutContent = layoutContent;
    this.layoutSelectedTarget = layoutSelectedTarget;
    this.llCardPanel = llCardPanel;
    this.svgaPublishBg = svgaPublishBg;
    this.tvAnonymous = tvAnonymous;
    this.tvBuyCard = tvBuyCard;
    this.tvCardCount = tvCardCount;
    this.tvCardTip = tvCardTip;
    this.tvConfessionPreview = tvConfessionPreview;
    this.tvContentCount = tvContentCount;
    this.tvDeepConfession = tvDeepConfession;
    this.tvNormalConfession = tvNormalConfession;
    this.tvPublish = tvPublish;
    this.tvSelectTarget = tvSelectTarget;
    this.tvSelectTargetHint = tvSelectTargetHint;
  }

  @NonNull
  public static DialogPublishConfessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component variant; with attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPublishConfessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast fixes the result type, since no type argument is given to inflateInternal here.
    return (DialogPublishConfessionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_publish_confession, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPublishConfessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attach, so the result is detached
    // and gets no container layout parameters.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogPublishConfessionBinding bind(@NonNull View view) {
    // Calls ViewDataBinding.bind directly with the default component and the layout id; the
    // existing tree is wrapped, not inflated again.
    return (DialogPublishConfessionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_publish_confession);
  }
}
