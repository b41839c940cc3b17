/*
 * Exposes the Banner view of the block_vip_card_banner layout as a final field. Its static
 * factories either inflate that layout or attach to a root that is already inflated. Each path
 * ends in the ViewDataBinding base class, which finds the concrete binding by the layout id passed
 * in.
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
 * Binding for the block_vip_card_banner layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockVipCardBannerBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view under R.id.banner. Callers configure the banner
   * through this reference, since the binding has no expressions of its own.
   */
  @NonNull
  public final com.youth.banner.Banner banner;

  protected BlockVipCardBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.youth.banner.Banner banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
  }

  @NonNull
  public static BlockVipCardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which stays null unless the app
    // installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockVipCardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.block_vip_card_banner and returns the binding created for
    // it. component may be null.
    return ViewDataBinding.<BlockVipCardBannerBinding>inflateInternal(inflater, R.layout.block_vip_card_banner, root, attachToRoot, component);
  }

  @NonNull
  public static BlockVipCardBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockVipCardBannerBinding bind(@NonNull View view) {
    // The view must be the root of an inflated block_vip_card_banner. The cast assumes the lookup
    // by this layout id yields this type.
    return (BlockVipCardBannerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_vip_card_banner);
  }
}
