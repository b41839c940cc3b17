/*
 * Abstract binding for the item_spark layout that exposes its icon, days text and line views as
 * final fields filled by a subclass constructor. The inflate methods build the layout through
 * ViewDataBinding.inflateInternal with R.layout.item_spark, and the bind methods wrap a view that
 * was already inflated. Each short overload passes DataBindingUtil's default component to a
 * deprecated overload that takes it. Which concrete class is built is left to the data binding
 * mapper.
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
 * Holds the id'd views of item_spark.
 */
public abstract class ItemSparkBinding extends ViewDataBinding {
    /**
     * Set once in the constructor; the subclass takes it from slot 1 of its bindings array.
     */
    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final android.widget.TextView tvDays;

    @NonNull
    public final android.view.View viewLine;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the view arguments
     * arrive in slot order.
     */
    protected ItemSparkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvDays, android.view.View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvDays = tvDays;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ItemSparkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which stays null unless one was installed through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSparkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the mapper returning this layout's binding subclass for
        // R.layout.item_spark.
        return (ItemSparkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_spark, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSparkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSparkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false returns a detached root.
        return (ItemSparkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_spark, null, false, component);
    }

    public static ItemSparkBinding bind(@NonNull View view) {
        // Wraps a view inflated elsewhere instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSparkBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by R.layout.item_spark, so view must be the root of that layout.
        return (ItemSparkBinding) bind(component, view, R.layout.item_spark);
    }
}
