/*
 * Holds the recyclerView of variety_decorate_fragment together with an untyped fragment property,
 * and gives static inflate and bind entry points for that layout. Each overload without a
 * component passes DataBindingUtil's default component to its deprecated twin. The twin calls into
 * ViewDataBinding with R.layout.variety_decorate_fragment and returns the concrete binding.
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
 * Holds the id'd views of variety_decorate_fragment.
 */
public abstract class VarietyDecorateFragmentBinding extends ViewDataBinding {
    /**
     * Typed as Object, so any value can be stored. It is written by the subclass's setFragment and
     * read by getFragment.
     */
    @Bindable
    protected Object fragment;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected VarietyDecorateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Filled from slot 1 of the concrete binding's mapped views.
        this.recyclerView = recyclerView;
    }

    public abstract void setFragment(@Nullable Object fragment);

    @Nullable
    public Object getFragment() {
        return fragment;
    }

    @NonNull
    public static VarietyDecorateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VarietyDecorateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VarietyDecorateFragmentBinding>inflateInternal(inflater, R.layout.variety_decorate_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static VarietyDecorateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VarietyDecorateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VarietyDecorateFragmentBinding>inflateInternal(inflater, R.layout.variety_decorate_fragment, null, false, component);
    }

    public static VarietyDecorateFragmentBinding bind(@NonNull View view) {
        // Uses the default component. The view is expected to be the root of an inflated
        // variety_decorate_fragment layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VarietyDecorateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the static ViewDataBinding.bind with the layout id and casts the result to this
        // type.
        return (VarietyDecorateFragmentBinding) bind(component, view, R.layout.variety_decorate_fragment);
    }
}
