/*
 * Gives typed access to mine_profile_customgift_item: a LinearLayout and two ImageViews supplied
 * by a subclass constructor, plus one bindable GiftWallPerInfo2 variable. The subclass implements
 * setInfo, and getInfo returns whatever was last stored, or null before any set. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with this layout
 * id, using DataBindingUtil's default component when none is passed.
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
 * Holds the id'd views of mine_profile_customgift_item and its variables.
 */
public abstract class MineProfileCustomgiftItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layoutContent;

    @NonNull
    public final android.widget.ImageView ivGoods;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    /**
     * Written by the subclass's setInfo, which also marks the binding dirty.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2 mInfo;

    /**
     * _localFieldCount is the observed-field count and the subclass passes 0. The views come in
     * the order of its bindings slots 1 to 3.
     */
    protected MineProfileCustomgiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout layoutContent, android.widget.ImageView ivGoods, android.widget.ImageView ivAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.ivGoods = ivGoods;
        this.ivAvatar = ivAvatar;
    }

    public abstract void setInfo(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2 info);

    @Nullable
    public com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2 getInfo() {
        return mInfo;
    }

    /**
     * attachToRoot true adds the inflated root to root; false only borrows root's layout
     * parameters.
     */
    @NonNull
    public static MineProfileCustomgiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileCustomgiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineProfileCustomgiftItemBinding>inflateInternal(inflater, R.layout.mine_profile_customgift_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileCustomgiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileCustomgiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is used, so the root's layout parameters are not applied and the caller
        // attaches the returned view.
        return ViewDataBinding.<MineProfileCustomgiftItemBinding>inflateInternal(inflater, R.layout.mine_profile_customgift_item, null, false, component);
    }

    public static MineProfileCustomgiftItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileCustomgiftItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for this layout id on a view that is already inflated, and casts it to
        // this type.
        return (MineProfileCustomgiftItemBinding) bind(component, view, R.layout.mine_profile_customgift_item);
    }
}
