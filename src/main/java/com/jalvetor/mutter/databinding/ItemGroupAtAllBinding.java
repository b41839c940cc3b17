/*
 * Binds item_group_at_all, a layout with no views that have ids, so the class carries no view
 * fields and only offers static factories. The inflate overloads without a component forward with
 * the default component to the deprecated ones, which call inflateInternal with the layout id.
 * bind forwards to the inherited bind with the same id and casts the result to this type.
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
 * Holds the id'd views of item_group_at_all.
 */
public abstract class ItemGroupAtAllBinding extends ViewDataBinding {
    /**
     * Only forwards the component, root and local field count, since there are no views to store.
     */
    protected ItemGroupAtAllBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemGroupAtAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGroupAtAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGroupAtAllBinding>inflateInternal(inflater, R.layout.item_group_at_all, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGroupAtAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGroupAtAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach mean the root view is returned detached.
        return ViewDataBinding.<ItemGroupAtAllBinding>inflateInternal(inflater, R.layout.item_group_at_all, null, false, component);
    }

    public static ItemGroupAtAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGroupAtAllBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGroupAtAllBinding) bind(component, view, R.layout.item_group_at_all);
    }
}
