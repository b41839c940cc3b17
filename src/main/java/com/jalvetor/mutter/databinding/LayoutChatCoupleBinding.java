/*
 * Exposes the six id'd views of layout_chat_couple as public final fields and offers static
 * factories that return the binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_chat_couple, and every bind overload ends
 * in ViewDataBinding.bind. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The fields are filled by the constructor of the binding
 * those calls produce.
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
 * Holds the id'd views of layout_chat_couple.
 */
public abstract class LayoutChatCoupleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivGoodsIcon;

    @NonNull
    public final android.widget.TextView tvDesc;

    @NonNull
    public final android.widget.TextView tvRefuse;

    @NonNull
    public final android.widget.TextView tvConfirm;

    @NonNull
    public final android.view.View space;

    @NonNull
    public final android.widget.TextView tvApplyTitle;

    /**
     * Only subclasses call this. It stores each view exactly as passed, so callers must keep the
     * argument order matching the fields. _localFieldCount tells the base class how many
     * observable fields to track.
     */
    protected LayoutChatCoupleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivGoodsIcon, android.widget.TextView tvDesc, android.widget.TextView tvRefuse, android.widget.TextView tvConfirm, android.view.View space, android.widget.TextView tvApplyTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGoodsIcon = ivGoodsIcon;
        this.tvDesc = tvDesc;
        this.tvRefuse = tvRefuse;
        this.tvConfirm = tvConfirm;
        this.space = space;
        this.tvApplyTitle = tvApplyTitle;
    }

    @NonNull
    public static LayoutChatCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true the inflated view is added to
        // root; when it is false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates the binding in one call, keyed by the
        // layout resource. The given component supplies the binding adapters for this inflation
        // only.
        return ViewDataBinding.<LayoutChatCoupleBinding>inflateInternal(inflater, R.layout.layout_chat_couple, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatCoupleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view comes back detached and without parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false to inflateInternal is what leaves the view unattached.
        return ViewDataBinding.<LayoutChatCoupleBinding>inflateInternal(inflater, R.layout.layout_chat_couple, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one.
     */
    public static LayoutChatCoupleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatCoupleBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so this only works for a root view of
        // layout_chat_couple.
        return (LayoutChatCoupleBinding) bind(component, view, R.layout.layout_chat_couple);
    }
}
