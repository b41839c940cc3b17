/*
 * Gives typed access to a row's avatar view and its content and time text views, inflated from
 * R.layout.mine_expectencounter_tactic_list_item. The inflate and bind overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Those cast the
 * result of ViewDataBinding.inflateInternal or bind. The binding declares no typed variables; its
 * row item and listener arrive only through setVariable in the implementation.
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
 * Holds the id'd views of mine_expectencounter_tactic_list_item.
 */
public abstract class MineExpectencounterTacticListItemBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.AvatarView avatarView;

    @NonNull
    public final android.widget.TextView contentText;

    @NonNull
    public final android.widget.TextView timeText;

    /**
     * The parameters come in the same order as slots 1 to 3, which the implementation casts from
     * its mapped bindings.
     */
    protected MineExpectencounterTacticListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.AvatarView avatarView, android.widget.TextView contentText, android.widget.TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentText = contentText;
        this.timeText = timeText;
    }

    @NonNull
    public static MineExpectencounterTacticListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MineExpectencounterTacticListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a parent with attachToRoot false lets the parent's layout params apply without
        // adding the row to it.
        return (MineExpectencounterTacticListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mine_expectencounter_tactic_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterTacticListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MineExpectencounterTacticListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row gets no layout params from a container.
        return (MineExpectencounterTacticListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mine_expectencounter_tactic_list_item, null, false, component);
    }

    public static MineExpectencounterTacticListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterTacticListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding class the mapper builds, so the view must come from
        // the row layout.
        return (MineExpectencounterTacticListItemBinding) bind(component, view, R.layout.mine_expectencounter_tactic_list_item);
    }
}
