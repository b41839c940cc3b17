/*
 * Declares two typed view fields for activity_gitf_pavilion_layout, a View and a RecyclerView,
 * plus the static entry points that produce a binding for it. The three- and one-argument inflate
 * overloads pass DataBindingUtil's default component to the deprecated forms, which call
 * inflateInternal with that layout id. bind takes an existing root view of the same layout.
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
 * Holds the id'd views of activity_gitf_pavilion_layout.
 */
public abstract class ActivityGitfPavilionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View b;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView c;

    /**
     * The subclass passes 0 for _localFieldCount, as it observes no fields.
     */
    protected ActivityGitfPavilionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View b, androidx.recyclerview.widget.RecyclerView c) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityGitfPavilionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGitfPavilionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGitfPavilionLayoutBinding>inflateInternal(inflater, R.layout.activity_gitf_pavilion_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGitfPavilionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGitfPavilionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGitfPavilionLayoutBinding>inflateInternal(inflater, R.layout.activity_gitf_pavilion_layout, null, false, component);
    }

    public static ActivityGitfPavilionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that lets a caller pick the binding component; the cast assumes the view
     * belongs to activity_gitf_pavilion_layout.
     */
    @Deprecated
    public static ActivityGitfPavilionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGitfPavilionLayoutBinding) bind(component, view, R.layout.activity_gitf_pavilion_layout);
    }
}
