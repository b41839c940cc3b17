/*
 * Abstract binding for item_vip_card_banner that exposes one ImageView, banner. The static inflate
 * overloads route through the four-argument form, and that form calls inflateInternal with this
 * layout's id. bind attaches to a view that is already inflated. The generated subclass fills
 * banner through the protected constructor.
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
 * Binding for the item_vip_card_banner layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemVipCardBannerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView banner;

  protected ItemVipCardBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView banner) {
    // The subclass passes 0 here, so the base tracks no observable fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
  }

  @NonNull
  public static ItemVipCardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipCardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes the library's generic result this binding type, so no explicit cast
    // is written; the component is untyped, which is why this overload is deprecated.
    return ViewDataBinding.<ItemVipCardBannerBinding>inflateInternal(inflater, R.layout.item_vip_card_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVipCardBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached to any parent, and the caller adds it later.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVipCardBannerBinding bind(@NonNull View view) {
    // The cast relies on the library finding or creating a binding of this layout for the view.
    return (ItemVipCardBannerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_vip_card_banner);
  }
}
