/*
 * Exposes five views of one mine_profile_accompany_item row (two ImageViews and three TextViews),
 * plus two layout variables: a TodayRevenueBean and an OnItemClickListener. A concrete subclass
 * supplies the setters for both variables. The static inflate and bind overloads all end in
 * ViewDataBinding helpers with R.layout.mine_profile_accompany_item, and the shorter forms fill in
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of mine_profile_accompany_item and its variables.
 */
public abstract class MineProfileAccompanyItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.TextView tvUserName;

    @NonNull
    public final android.widget.TextView tvTime;

    @NonNull
    public final android.widget.ImageView ivGift;

    @NonNull
    public final android.widget.TextView tvGiftName;

    @Bindable
    protected com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean mBean;

    @Bindable
    protected ai.zile.app.base.adapter.OnItemClickListener mListener;

    /**
     * A subclass passes in views it has already located, in this parameter order; _localFieldCount
     * sizes the superclass's observable-field listener slots.
     */
    protected MineProfileAccompanyItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvUserName, android.widget.TextView tvTime, android.widget.ImageView ivGift, android.widget.TextView tvGiftName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvUserName = tvUserName;
        this.tvTime = tvTime;
        this.ivGift = ivGift;
        this.tvGiftName = tvGiftName;
    }

    /**
     * Abstract, so the concrete subclass decides how storing a bean marks the binding dirty.
     */
    public abstract void setBean(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean bean);

    @Nullable
    public com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean getBean() {
        return mBean;
    }

    public abstract void setListener(@Nullable ai.zile.app.base.adapter.OnItemClickListener listener);

    @Nullable
    public ai.zile.app.base.adapter.OnItemClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the returned row is left
        // unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null component must be a DataBindingComponent, which the library casts it to.
        return ViewDataBinding.<MineProfileAccompanyItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so no parent layout params apply and the row is not attached.
        return ViewDataBinding.<MineProfileAccompanyItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_item, null, false, component);
    }

    public static MineProfileAccompanyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileAccompanyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if view is the root of an inflated mine_profile_accompany_item.
        return (MineProfileAccompanyItemBinding) bind(component, view, R.layout.mine_profile_accompany_item);
    }
}
