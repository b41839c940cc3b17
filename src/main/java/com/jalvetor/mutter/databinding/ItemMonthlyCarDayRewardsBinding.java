/*
 * Exposes the three views with ids in the item_monthly_car_day_rewards layout as final fields: two
 * ImageViews and a TextView. Its static factories either inflate that layout or attach to a view
 * already inflated from it. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_monthly_car_day_rewards, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The fields are assigned once in the
 * constructor, so callers can hold on to them for the life of the binding.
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
 * Holds the id'd views of item_monthly_car_day_rewards.
 */
public abstract class ItemMonthlyCarDayRewardsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBackground;

    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final android.widget.TextView tvName;

    /**
     * The views arrive already found by the subclass. _localFieldCount is how many observable
     * slots the base class reserves, and the subclass for this layout passes 0.
     */
    protected ItemMonthlyCarDayRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBackground, android.widget.ImageView ivIcon, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBackground = ivBackground;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemMonthlyCarDayRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root is added to root. With false, root only
        // supplies LayoutParams for the new view, and the caller must add the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMonthlyCarDayRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemMonthlyCarDayRewardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_monthly_car_day_rewards, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMonthlyCarDayRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMonthlyCarDayRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout_ attributes on the root view get no LayoutParams until
        // the view is added to a parent.
        return (ItemMonthlyCarDayRewardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_monthly_car_day_rewards, null, false, component);
    }

    public static ItemMonthlyCarDayRewardsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMonthlyCarDayRewardsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from this layout, because the cast assumes that the
        // binding found for it is of this type.
        return (ItemMonthlyCarDayRewardsBinding) bind(component, view, R.layout.item_monthly_car_day_rewards);
    }
}
