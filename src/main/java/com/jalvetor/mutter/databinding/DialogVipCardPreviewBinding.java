/*
 * Declares the typed views of dialog_vip_card_preview: a Banner, the root FrameLayout and a
 * TextView, which a concrete subclass passes to the protected constructor. The static inflate and
 * bind methods resolve the layout through ViewDataBinding with the default DataBindingComponent.
 * The one-argument inflate creates the view without a parent and does not attach it.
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
 * Binding for the dialog_vip_card_preview layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogVipCardPreviewBinding extends ViewDataBinding {
  @NonNull
  public final com.youth.banner.Banner bannerVipCard;

  /**
   * Typed as FrameLayout, so callers get its layout methods without a cast.
   */
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.TextView tvPosition;

  /**
   * The fields are final and are set once from these arguments, in the order the subclass passes
   * them.
   */
  protected DialogVipCardPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.youth.banner.Banner bannerVipCard,
      android.widget.FrameLayout rootLayout,
      android.widget.TextView tvPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerVipCard = bannerVipCard;
    this.rootLayout = rootLayout;
    this.tvPosition = tvPosition;
  }

  @NonNull
  public static DialogVipCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogVipCardPreviewBinding>inflateInternal(inflater, R.layout.dialog_vip_card_preview, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVipCardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the deprecated four-argument overload with a null parent and no attach, so
    // the caller adds the root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogVipCardPreviewBinding bind(@NonNull View view) {
    // Binds an already inflated view; the default component is null unless one was set on
    // DataBindingUtil.
    return (DialogVipCardPreviewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_vip_card_preview);
  }
}
