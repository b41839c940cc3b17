/*
 * Gives typed access to the noData TextView of item_person_rank_empty, along with the factories
 * that inflate or bind that layout. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and pass to the deprecated overloads that take one.
 * inflate ends in ViewDataBinding.inflateInternal and bind in the inherited three-argument
 * ViewDataBinding.bind, both with the same layout id.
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
 * Holds the id'd views of item_person_rank_empty.
 */
public abstract class ItemPersonRankEmptyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView noData;

    /**
     * _localFieldCount tells the base class how many observed fields to track.
     */
    protected ItemPersonRankEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView noData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noData = noData;
    }

    @NonNull
    public static ItemPersonRankEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPersonRankEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast narrows the returned ViewDataBinding to this type.
        return (ItemPersonRankEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_person_rank_empty, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPersonRankEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPersonRankEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the layout params of the layout's root element are not built.
        return (ItemPersonRankEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_person_rank_empty, null, false, component);
    }

    public static ItemPersonRankEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPersonRankEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves to the inherited ViewDataBinding.bind, not this overload, so there is no
        // recursion. The view is expected to come from item_person_rank_empty.
        return (ItemPersonRankEmptyBinding) bind(component, view, R.layout.item_person_rank_empty);
    }
}
