/*
 * Gives typed access to the single id'd view of item_gift_pavilion_title, an image view named
 * icon. A caller either inflates the layout with an inflate overload or wraps an already inflated
 * view with bind. Every path passes R.layout.item_gift_pavilion_title to ViewDataBinding. The
 * overloads without a component pass DataBindingUtil's default component to the overloads that
 * take one.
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
 * Holds the id'd views of item_gift_pavilion_title.
 */
public abstract class ItemGiftPavilionTitleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;

    /**
     * Stores the icon view a subclass found in the inflated tree. _localFieldCount tells
     * ViewDataBinding how many observable fields to track.
     */
    protected ItemGiftPavilionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    @NonNull
    public static ItemGiftPavilionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionTitleBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_title, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftPavilionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attaching, so the root view gets no parent layout
        // parameters.
        return ViewDataBinding.<ItemGiftPavilionTitleBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_title, null, false, component);
    }

    /**
     * Wraps an existing view of this layout with the default component instead of inflating.
     */
    public static ItemGiftPavilionTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftPavilionTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic result to this type, with the layout id fixed to
        // item_gift_pavilion_title.
        return (ItemGiftPavilionTitleBinding) bind(component, view, R.layout.item_gift_pavilion_title);
    }
}
