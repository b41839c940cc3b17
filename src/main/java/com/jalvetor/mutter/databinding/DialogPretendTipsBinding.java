/*
 * Base type for the dialog_pretend_tips binding, holding four views found by id: a container View,
 * title and content TextViews and a confirm View. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_pretend_tips, and each bind overload ends
 * in ViewDataBinding.bind over an existing view. The overloads without a component pass the
 * default one from DataBindingUtil.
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
 * Holds the id'd views of dialog_pretend_tips.
 */
public abstract class DialogPretendTipsBinding extends ViewDataBinding {
    /**
     * rootLayout is an id'd view inside the layout, separate from the binding's root that
     * getRoot() returns.
     */
    @NonNull
    public final android.view.View rootLayout;

    @NonNull
    public final android.widget.TextView titleTv;

    @NonNull
    public final android.widget.TextView contentTv;

    @NonNull
    public final android.view.View confirmLayout;

    /**
     * Each argument is stored unchanged in its final field, so the views are fixed for the
     * binding's lifetime.
     */
    protected DialogPretendTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View rootLayout, android.widget.TextView titleTv, android.widget.TextView contentTv, android.view.View confirmLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleTv = titleTv;
        this.contentTv = contentTv;
        this.confirmLayout = confirmLayout;
    }

    @NonNull
    public static DialogPretendTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPretendTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPretendTipsBinding>inflateInternal(inflater, R.layout.dialog_pretend_tips, root, attachToRoot, component);
    }

    @NonNull
    public static DialogPretendTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPretendTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogPretendTipsBinding>inflateInternal(inflater, R.layout.dialog_pretend_tips, null, false, component);
    }

    public static DialogPretendTipsBinding bind(@NonNull View view) {
        // Delegates with the default component; the layout id decides which concrete binding wraps
        // view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPretendTipsBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPretendTipsBinding) bind(component, view, R.layout.dialog_pretend_tips);
    }
}
