/*
 * Gives typed access to the three id'd views of item_gift_pavilion_badge_top: an image view and
 * two text views. Instances come from inflating the layout through an inflate overload or from
 * wrapping an existing view with bind. Each path hands R.layout.item_gift_pavilion_badge_top to
 * ViewDataBinding. The overloads without a component fill in DataBindingUtil's default component
 * and forward to the overloads that take one.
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
 * Holds the id'd views of item_gift_pavilion_badge_top.
 */
public abstract class ItemGiftPavilionBadgeTopBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBadge;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvSubtitle;

    /**
     * Keeps the views a subclass found in the inflated tree. ViewDataBinding receives
     * _localFieldCount as the number of observable fields it must watch.
     */
    protected ItemGiftPavilionBadgeTopBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBadge, android.widget.TextView tvTitle, android.widget.TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBadge = ivBadge;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }

    @NonNull
    public static ItemGiftPavilionBadgeTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionBadgeTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionBadgeTopBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_badge_top, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftPavilionBadgeTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionBadgeTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and no attaching, so the root view receives no parent layout
        // parameters.
        return ViewDataBinding.<ItemGiftPavilionBadgeTopBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_badge_top, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout instead of creating one, using the default
     * component.
     */
    public static ItemGiftPavilionBadgeTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftPavilionBadgeTopBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic binding from ViewDataBinding to this type, with the layout id fixed to
        // item_gift_pavilion_badge_top.
        return (ItemGiftPavilionBadgeTopBinding) bind(component, view, R.layout.item_gift_pavilion_badge_top);
    }
}
