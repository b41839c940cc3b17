/*
 * Gives typed access to four views of activity_select_pal: countText, submitButton and skipButton
 * as TextViews and recyclerView as a RecyclerView. Each inflate and bind overload without a
 * component supplies the default one and forwards to its deprecated counterpart, which hands the
 * layout id to ViewDataBinding and casts the result to this type. The implementation class fills
 * the fields once through the protected constructor.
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
 * Holds the id'd views of activity_select_pal.
 */
public abstract class ActivitySelectPalBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView submitButton;

    @NonNull
    public final android.widget.TextView skipButton;

    /**
     * Parameter order matches slots 1 to 4 in the implementation's id map, so both must change
     * together.
     */
    protected ActivitySelectPalBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView countText, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView submitButton, android.widget.TextView skipButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.submitButton = submitButton;
        this.skipButton = skipButton;
    }

    @NonNull
    public static ActivitySelectPalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards to the overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySelectPalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is valid only because the library resolves this layout id to the implementation
        // of this type.
        return (ActivitySelectPalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_pal, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySelectPalBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with the default component to the parentless overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySelectPalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false attach flag give a detached tree with no parent layout params.
        return (ActivitySelectPalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_pal, null, false, component);
    }

    public static ActivitySelectPalBinding bind(@NonNull View view) {
        // Supplies the default component; the view should be the root inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySelectPalBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the static bind inherited from ViewDataBinding; the layout id tells the library
        // which binding class to build for the view.
        return (ActivitySelectPalBinding) bind(component, view, R.layout.activity_select_pal);
    }
}
