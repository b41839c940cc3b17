/*
 * Base binding for a history row layout that has no id'd views and no declared variables. It only
 * forwards its arguments to ViewDataBinding.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/mine_expectencounter_tactic_list_item_history.
 */
public abstract class MineExpectencounterTacticListItemHistoryBinding extends ViewDataBinding {

  protected MineExpectencounterTacticListItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }
}
