/*
 * Declares the typed view fields for activity_gitf_pavilion_badge_layout and the static ways to
 * get a binding for it. Every inflate overload ends in inflateInternal with that layout id, and
 * the short forms fill in DataBindingUtil's default component. bind wraps a view that already
 * holds the layout, and the concrete subclass supplies the views through the protected
 * constructor.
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
 * Holds the id'd views of activity_gitf_pavilion_badge_layout.
 */
public abstract class ActivityGitfPavilionBadgeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvBadgeName;

    @NonNull
    public final android.view.View back;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * _localFieldCount is the number of observed fields the base class tracks; the subclass passes
     * 0.
     */
    protected ActivityGitfPavilionBadgeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvBadgeName, android.view.View back, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBadgeName = tvBadgeName;
        this.back = back;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityGitfPavilionBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGitfPavilionBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGitfPavilionBadgeLayoutBinding>inflateInternal(inflater, R.layout.activity_gitf_pavilion_badge_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller adds the root view to a
     * container itself.
     */
    @NonNull
    public static ActivityGitfPavilionBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGitfPavilionBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGitfPavilionBadgeLayoutBinding>inflateInternal(inflater, R.layout.activity_gitf_pavilion_badge_layout, null, false, component);
    }

    /**
     * view must be the root of an inflated activity_gitf_pavilion_badge_layout; the base bind
     * looks it up by layout id and the result is cast to this type.
     */
    public static ActivityGitfPavilionBadgeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGitfPavilionBadgeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGitfPavilionBadgeLayoutBinding) bind(component, view, R.layout.activity_gitf_pavilion_badge_layout);
    }
}
