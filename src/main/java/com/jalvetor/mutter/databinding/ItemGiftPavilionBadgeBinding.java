/*
 * Gives typed access to the four id'd views of item_gift_pavilion_badge: two image views and two
 * text views. A caller gets an instance by inflating the layout with an inflate overload or by
 * wrapping an existing view with bind. Every route reaches ViewDataBinding with
 * R.layout.item_gift_pavilion_badge. The overloads without a component fill in DataBindingUtil's
 * default component and forward to the overloads that take one.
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
 * Holds the id'd views of item_gift_pavilion_badge.
 */
public abstract class ItemGiftPavilionBadgeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImg;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.ImageView ivBg;

    @NonNull
    public final android.widget.TextView tvDes;

    /**
     * Keeps the four views a subclass found in the inflated tree. The constructor order is ivImg,
     * tvName, ivBg, tvDes, and it must match the order the subclass passes. _localFieldCount tells
     * ViewDataBinding how many observable fields to track.
     */
    protected ItemGiftPavilionBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImg, android.widget.TextView tvName, android.widget.ImageView ivBg, android.widget.TextView tvDes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.tvName = tvName;
        this.ivBg = ivBg;
        this.tvDes = tvDes;
    }

    @NonNull
    public static ItemGiftPavilionBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionBadgeBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_badge, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftPavilionBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attaching, so the root view gets no parent layout
        // parameters.
        return ViewDataBinding.<ItemGiftPavilionBadgeBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_badge, null, false, component);
    }

    /**
     * Wraps an already inflated view from this layout instead of creating one, and uses the
     * default component.
     */
    public static ItemGiftPavilionBadgeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftPavilionBadgeBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts ViewDataBinding's generic result to this type. The layout id is fixed to
        // item_gift_pavilion_badge.
        return (ItemGiftPavilionBadgeBinding) bind(component, view, R.layout.item_gift_pavilion_badge);
    }
}
