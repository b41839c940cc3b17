/*
 * Declares the binding type for activity_guard_wal_rules, a base with no view fields that carries
 * one nullable variable, the GuardWallRulesActivity, plus static factories that inflate or attach
 * the layout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_guard_wal_rules. Every bind overload ends in ViewDataBinding.bind with the
 * same id, so the data binding runtime chooses the concrete subclass from that layout id. Callers
 * set the variable through setActivity, which the subclass implements.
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
 * Holds the id'd views of activity_guard_wal_rules.
 */
public abstract class ActivityGuardWalRulesBinding extends ViewDataBinding {
    protected ActivityGuardWalRulesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Only the subclass's setActivity writes this field, and getActivity returns it as is, so it
     * is null until that setter runs.
     */
    @Nullable
    protected com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity mActivity;

    public abstract void setActivity(@Nullable com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity activity);

    @Nullable
    public com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityGuardWalRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuardWalRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGuardWalRulesBinding>inflateInternal(inflater, R.layout.activity_guard_wal_rules, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGuardWalRulesBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which passes a null parent and attachToRoot
        // false. The inflated root therefore gets no layout params from a parent, and the caller
        // must add it to a view hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuardWalRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGuardWalRulesBinding>inflateInternal(inflater, R.layout.activity_guard_wal_rules, null, false, component);
    }

    public static ActivityGuardWalRulesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuardWalRulesBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGuardWalRulesBinding) bind(component, view, R.layout.activity_guard_wal_rules);
    }
}
