/*
 * Exposes tvContent, the one id'd view of activity_bc_mark_down_layout, and offers static
 * factories that inflate that layout or bind an already inflated view of it. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding with R.layout.activity_bc_mark_down_layout.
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
 * Holds the id'd views of activity_bc_mark_down_layout.
 */
public abstract class ActivityBcMarkDownLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvContent;

    /**
     * tvContent comes from slot 1 of the subclass's bindings array.
     */
    protected ActivityBcMarkDownLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }

    /**
     * With attachToRoot true, the inflated root is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityBcMarkDownLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBcMarkDownLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBcMarkDownLayoutBinding>inflateInternal(inflater, R.layout.activity_bc_mark_down_layout, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view gets no layout parameters from one and is not attached.
     */
    @NonNull
    public static ActivityBcMarkDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBcMarkDownLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityBcMarkDownLayoutBinding>inflateInternal(inflater, R.layout.activity_bc_mark_down_layout, null, false, component);
    }

    /**
     * Binds a view already inflated from activity_bc_mark_down_layout.
     */
    public static ActivityBcMarkDownLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBcMarkDownLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityBcMarkDownLayoutBinding) bind(component, view, R.layout.activity_bc_mark_down_layout);
    }
}
