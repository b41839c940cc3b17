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
 * Holds the id'd views of mine_expectencounter_tactic_list_item.
 */
public abstract class MineExpectencounterTacticListItemBinding extends ViewDataBinding {
    protected MineExpectencounterTacticListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MineExpectencounterTacticListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterTacticListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterTacticListItemBinding>inflateInternal(inflater, R.layout.mine_expectencounter_tactic_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterTacticListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterTacticListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterTacticListItemBinding>inflateInternal(inflater, R.layout.mine_expectencounter_tactic_list_item, null, false, component);
    }

    public static MineExpectencounterTacticListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterTacticListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MineExpectencounterTacticListItemBinding) bind(component, view, R.layout.mine_expectencounter_tactic_list_item);
    }
}
