/*
 * Gives typed access to the three id'd views of item_gift_pavilion_not_collected: an image view
 * plus two text views for a name and a number. An instance comes from inflating the layout through
 * an inflate overload or from wrapping an existing view through bind. Each route reaches
 * ViewDataBinding with R.layout.item_gift_pavilion_not_collected. The overloads without a
 * component fill in DataBindingUtil's default component and forward to the overloads that take
 * one.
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
 * Holds the id'd views of item_gift_pavilion_not_collected.
 */
public abstract class ItemGiftPavilionNotCollectedBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.TextView name;

    @NonNull
    public final android.widget.TextView num;

    /**
     * Stores the views a subclass found in the inflated tree. _localFieldCount gives
     * ViewDataBinding the number of observable fields to watch.
     */
    protected ItemGiftPavilionNotCollectedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView image, android.widget.TextView name, android.widget.TextView num) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.name = name;
        this.num = num;
    }

    @NonNull
    public static ItemGiftPavilionNotCollectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionNotCollectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionNotCollectedBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_not_collected, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftPavilionNotCollectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionNotCollectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attaching, so the root view gets no parent layout
        // parameters.
        return ViewDataBinding.<ItemGiftPavilionNotCollectedBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_not_collected, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout with the default component instead of creating
     * a new one.
     */
    public static ItemGiftPavilionNotCollectedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftPavilionNotCollectedBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic binding to this type, with the layout id fixed to
        // item_gift_pavilion_not_collected.
        return (ItemGiftPavilionNotCollectedBinding) bind(component, view, R.layout.item_gift_pavilion_not_collected);
    }
}
