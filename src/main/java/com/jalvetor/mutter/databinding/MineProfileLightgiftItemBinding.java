/*
 * Base type for the mine_profile_lightgift_item layout binding; it adds no view fields, variables
 * or inflate helpers to ViewDataBinding.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/mine_profile_lightgift_item.
 */
public abstract class MineProfileLightgiftItemBinding extends ViewDataBinding {

  protected MineProfileLightgiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }
}
