/*
 * Exposes nine views of the dialog_monthly_card_day_rewards layout as final, non-null fields typed
 * as they are used: two RecyclerViews, four TextViews and three plain Views. Every static factory
 * ends in ViewDataBinding, either inflateInternal for a fresh tree or the protected bind for an
 * existing one, and casts the result back to this type. Callers keep the returned binding and
 * reach views through its fields. The fields are assigned once in the constructor, so they all
 * belong to the one tree that was inflated or bound.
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
 * Holds the id'd views of dialog_monthly_card_day_rewards.
 */
public abstract class DialogMonthlyCardDayRewardsBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods such as setOnClickListener are reachable without a
     * cast.
     */
    @NonNull
    public final android.view.View closeView;

    @NonNull
    public final android.view.View dividerView;

    @NonNull
    public final android.view.View parentLayout;

    /**
     * A RecyclerView shows nothing until the caller gives it an adapter and a layout manager; the
     * binding sets neither.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvNormalRewards;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvProRewards;

    @NonNull
    public final android.widget.TextView tvNormalRemainDays;

    @NonNull
    public final android.widget.TextView tvNormalTitle;

    @NonNull
    public final android.widget.TextView tvProRemainDays;

    @NonNull
    public final android.widget.TextView tvProTitle;

    /**
     * Protected so instances come from the subclass; _localFieldCount is the number of observable
     * slots the base class reserves, and the subclass shown passes 0.
     */
    protected DialogMonthlyCardDayRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View closeView, android.view.View dividerView, android.view.View parentLayout, androidx.recyclerview.widget.RecyclerView rvNormalRewards, androidx.recyclerview.widget.RecyclerView rvProRewards, android.widget.TextView tvNormalRemainDays, android.widget.TextView tvNormalTitle, android.widget.TextView tvProRemainDays, android.widget.TextView tvProTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeView = closeView;
        this.dividerView = dividerView;
        this.parentLayout = parentLayout;
        this.rvNormalRewards = rvNormalRewards;
        this.rvProRewards = rvProRewards;
        this.tvNormalRemainDays = tvNormalRemainDays;
        this.tvNormalTitle = tvNormalTitle;
        this.tvProRemainDays = tvProRemainDays;
        this.tvProTitle = tvProTitle;
    }

    /**
     * With attachToRoot false, root only supplies layout params; with true the new tree is also
     * added to root.
     */
    @NonNull
    public static DialogMonthlyCardDayRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMonthlyCardDayRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogMonthlyCardDayRewardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_monthly_card_day_rewards, root, attachToRoot, component);
    }

    @NonNull
    public static DialogMonthlyCardDayRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMonthlyCardDayRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogMonthlyCardDayRewardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_monthly_card_day_rewards, null, false, component);
    }

    /**
     * view must be the root of an already inflated dialog_monthly_card_day_rewards tree.
     */
    public static DialogMonthlyCardDayRewardsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMonthlyCardDayRewardsBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogMonthlyCardDayRewardsBinding) bind(component, view, R.layout.dialog_monthly_card_day_rewards);
    }
}
