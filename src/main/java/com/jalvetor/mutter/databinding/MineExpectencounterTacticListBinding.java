/*
 * Exposes typed fields for the three id'd views of the tactic list screen and an untyped activity
 * variable that a subclass sets. Every static factory ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.mine_expectencounter_tactic_list. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so both routes build the same binding.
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
 * Holds the id'd views of mine_expectencounter_tactic_list.
 */
public abstract class MineExpectencounterTacticListBinding extends ViewDataBinding {
    /**
     * Declared as Object, so any value can be stored here. The implementation checks the type only
     * when a click arrives.
     */
    @Bindable
    protected Object activity;

    @NonNull
    public final android.widget.TextView todayCountText;

    @NonNull
    public final com.jalvetor.mutter.view.PagePlaceholderView emptyView;

    @NonNull
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView;

    /**
     * The subclass finds the views and hands them in already cast. _localFieldCount tells the base
     * class how many observable fields it tracks.
     */
    protected MineExpectencounterTacticListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView todayCountText, com.jalvetor.mutter.view.PagePlaceholderView emptyView, com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.todayCountText = todayCountText;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    /**
     * MineExpectencounterTacticListBindingImpl only stores the value here and requests no rebind.
     */
    public abstract void setActivity(@Nullable Object activity);

    @Nullable
    public Object getActivity() {
        return activity;
    }

    @NonNull
    public static MineExpectencounterTacticListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterTacticListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. With a non-null root and attachToRoot true, the inflated view is added
        // to root.
        return ViewDataBinding.<MineExpectencounterTacticListBinding>inflateInternal(inflater, R.layout.mine_expectencounter_tactic_list, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterTacticListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterTacticListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root view is not attached
        // anywhere.
        return ViewDataBinding.<MineExpectencounterTacticListBinding>inflateInternal(inflater, R.layout.mine_expectencounter_tactic_list, null, false, component);
    }

    public static MineExpectencounterTacticListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterTacticListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding mapper which binding class to build, so the view
        // must come from this layout.
        return (MineExpectencounterTacticListBinding) bind(component, view, R.layout.mine_expectencounter_tactic_list);
    }
}
