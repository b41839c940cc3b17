/*
 * Declares the four view fields of item_relation_summon_layout and static helpers to inflate or
 * bind it. The inflate overloads without a component pass DataBindingUtil.getDefaultComponent() on
 * to the four-argument one, which calls ViewDataBinding.inflateInternal with this layout id. bind
 * calls the base bind with the same id and casts the result. The concrete subclass supplies the
 * views once through the protected constructor.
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
 * Binding for the item_relation_summon_layout layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRelationSummonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView rivRelationSummonHeader;

  @NonNull
  public final android.widget.TextView tvRelationSummon;

  @NonNull
  public final android.widget.TextView tvRelationSummonDes;

  @NonNull
  public final android.widget.TextView tvRelationSummonName;

  /**
   * Views arrive in the subclass's slot order 1 to 4, and the subclass passes 0 for
   * _localFieldCount.
   */
  protected ItemRelationSummonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView rivRelationSummonHeader,
      android.widget.TextView tvRelationSummon,
      android.widget.TextView tvRelationSummonDes,
      android.widget.TextView tvRelationSummonName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rivRelationSummonHeader = rivRelationSummonHeader;
    this.tvRelationSummon = tvRelationSummon;
    this.tvRelationSummonDes = tvRelationSummonDes;
    this.tvRelationSummonName = tvRelationSummonName;
  }

  @NonNull
  public static ItemRelationSummonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRelationSummonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this binding type with no cast.
    return ViewDataBinding.<ItemRelationSummonLayoutBinding>inflateInternal(inflater, R.layout.item_relation_summon_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRelationSummonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent layout parameters until a caller
    // adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRelationSummonLayoutBinding bind(@NonNull View view) {
    return (ItemRelationSummonLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_relation_summon_layout);
  }
}
