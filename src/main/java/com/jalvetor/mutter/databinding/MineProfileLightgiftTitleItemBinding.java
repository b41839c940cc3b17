/*
 * Base type for the mine_profile_lightgift_title_item layout binding; it declares no view fields,
 * variables or inflate helpers of its own.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/mine_profile_lightgift_title_item.
 */
public abstract class MineProfileLightgiftTitleItemBinding extends ViewDataBinding {

  protected MineProfileLightgiftTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }
}
