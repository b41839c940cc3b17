/*
 * Gives typed access to the three id'd views of item_gift_bag_info_layout: one image view and two
 * text views. A caller either inflates the layout with an inflate overload or wraps a view that is
 * already inflated with bind. Every path reaches ViewDataBinding with
 * R.layout.item_gift_bag_info_layout as the layout id. The overloads without a component argument
 * pass in DataBindingUtil's default component and forward to the matching overload, so the two
 * forms differ only in that argument.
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
 * Holds the id'd views of item_gift_bag_info_layout.
 */
public abstract class ItemGiftBagInfoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivItemGiftBagIcon;

    @NonNull
    public final android.widget.TextView tvItemGiftBagCount;

    @NonNull
    public final android.widget.TextView tvItemGiftBagName;

    /**
     * Keeps the view references a subclass found in the inflated tree. _localFieldCount goes to
     * ViewDataBinding as the number of observable fields it must track.
     */
    protected ItemGiftBagInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivItemGiftBagIcon, android.widget.TextView tvItemGiftBagCount, android.widget.TextView tvItemGiftBagName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivItemGiftBagIcon = ivItemGiftBagIcon;
        this.tvItemGiftBagCount = tvItemGiftBagCount;
        this.tvItemGiftBagName = tvItemGiftBagName;
    }

    @NonNull
    public static ItemGiftBagInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftBagInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftBagInfoLayoutBinding>inflateInternal(inflater, R.layout.item_gift_bag_info_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftBagInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftBagInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root view gets no parent
        // layout parameters and stays detached.
        return ViewDataBinding.<ItemGiftBagInfoLayoutBinding>inflateInternal(inflater, R.layout.item_gift_bag_info_layout, null, false, component);
    }

    /**
     * Wraps an existing view from this layout instead of inflating a new one, and uses the default
     * component.
     */
    public static ItemGiftBagInfoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftBagInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic result of ViewDataBinding.bind to this type, with the layout id fixed
        // to item_gift_bag_info_layout.
        return (ItemGiftBagInfoLayoutBinding) bind(component, view, R.layout.item_gift_bag_info_layout);
    }
}
