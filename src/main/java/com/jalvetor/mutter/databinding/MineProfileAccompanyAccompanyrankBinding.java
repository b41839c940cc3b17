/*
 * Exposes three views of mine_profile_accompany_accompanyrank (two ImageViews and a RecyclerView),
 * plus an AccompanyRankActivity layout variable whose setter a concrete subclass supplies. Every
 * static inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and both
 * bind overloads end in ViewDataBinding.bind with it. Overloads without a component argument pass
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
 * Holds the id'd views of mine_profile_accompany_accompanyrank and its variables.
 */
public abstract class MineProfileAccompanyAccompanyrankBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivRule;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Bindable
    protected com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity mActivity;

    /**
     * Receives views a subclass has already found, so no lookup by id happens here.
     */
    protected MineProfileAccompanyAccompanyrankBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.ImageView ivRule, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivRule = ivRule;
        this.recyclerView = recyclerView;
    }

    /**
     * MineProfileAccompanyAccompanyrankBindingImpl implements this by storing the activity,
     * setting dirty bit 0x1 and requesting a rebind.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity activity);

    @Nullable
    public com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static MineProfileAccompanyAccompanyrankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the inflated view is added to root. With
        // false, root only lends layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyAccompanyrankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null component must be a DataBindingComponent, which the library casts it to.
        return ViewDataBinding.<MineProfileAccompanyAccompanyrankBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_accompanyrank, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileAccompanyAccompanyrankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyAccompanyrankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no parent layout params apply and nothing is attached.
        return ViewDataBinding.<MineProfileAccompanyAccompanyrankBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_accompanyrank, null, false, component);
    }

    public static MineProfileAccompanyAccompanyrankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileAccompanyAccompanyrankBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when view is the root of this layout.
        return (MineProfileAccompanyAccompanyrankBinding) bind(component, view, R.layout.mine_profile_accompany_accompanyrank);
    }
}
