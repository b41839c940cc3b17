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
 * Holds the id'd views of dialog_monthly_card_rewards.
 */
public abstract class DialogMonthlyCardRewardsBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View confirmView;

    @NonNull
    public final android.view.View parentLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected DialogMonthlyCardRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View confirmView, android.view.View parentLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmView = confirmView;
        this.parentLayout = parentLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DialogMonthlyCardRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMonthlyCardRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogMonthlyCardRewardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_monthly_card_rewards, root, attachToRoot, component);
    }

    @NonNull
    public static DialogMonthlyCardRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMonthlyCardRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogMonthlyCardRewardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_monthly_card_rewards, null, false, component);
    }

    public static DialogMonthlyCardRewardsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMonthlyCardRewardsBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogMonthlyCardRewardsBinding) bind(component, view, R.layout.dialog_monthly_card_rewards);
    }
}
