/*
 * Abstract binding for item_vip_card_setting that holds one ImageView, image, filled by the
 * generated subclass. The static inflate overloads all end in inflateInternal with this layout id
 * and a binding component, which is the library default when none is given. bind attaches to a
 * view that is already inflated.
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
 * Binding for the item_vip_card_setting layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemVipCardSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  protected ItemVipCardSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView image) {
    // The count comes from the subclass, which passes 0 because the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static ItemVipCardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipCardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument sets the generic result type; the untyped component parameter is
    // why this overload is deprecated.
    return ViewDataBinding.<ItemVipCardSettingBinding>inflateInternal(inflater, R.layout.item_vip_card_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVipCardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and attachToRoot false leave the new root detached, with its XML layout
    // params unapplied until a parent adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVipCardSettingBinding bind(@NonNull View view) {
    // The view should have come from item_video_card_setting's layout id here,
    // R.layout.item_vip_card_setting, so the returned binding matches this type.
    return (ItemVipCardSettingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_vip_card_setting);
  }
}
