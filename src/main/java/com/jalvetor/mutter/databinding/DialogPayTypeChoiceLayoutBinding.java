/*
 * Base type for the dialog_pay_type_choice_layout binding, holding two plain View fields, wxLayout
 * and aliLayout. Its static factories inflate the layout or bind an already inflated one. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the layout's resource id.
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
 * Holds the id'd views of dialog_pay_type_choice_layout.
 */
public abstract class DialogPayTypeChoiceLayoutBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods such as click listeners and visibility are
     * available without a cast.
     */
    @NonNull
    public final android.view.View wxLayout;

    @NonNull
    public final android.view.View aliLayout;

    protected DialogPayTypeChoiceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View wxLayout, android.view.View aliLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wxLayout = wxLayout;
        this.aliLayout = aliLayout;
    }

    @NonNull
    public static DialogPayTypeChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPayTypeChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated root to root as a child; false only borrows root's
        // layout parameters.
        return ViewDataBinding.<DialogPayTypeChoiceLayoutBinding>inflateInternal(inflater, R.layout.dialog_pay_type_choice_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DialogPayTypeChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPayTypeChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the result is detached and has no layout parameters until it is added
        // somewhere.
        return ViewDataBinding.<DialogPayTypeChoiceLayoutBinding>inflateInternal(inflater, R.layout.dialog_pay_type_choice_layout, null, false, component);
    }

    public static DialogPayTypeChoiceLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPayTypeChoiceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPayTypeChoiceLayoutBinding) bind(component, view, R.layout.dialog_pay_type_choice_layout);
    }
}
