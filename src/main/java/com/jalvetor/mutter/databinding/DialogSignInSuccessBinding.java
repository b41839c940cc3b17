/*
 * Exposes three id'd views of dialog_sign_in_success and offers static factories that inflate the
 * layout or bind an already inflated view. Each plain overload forwards to a deprecated one that
 * takes an explicit component, passing DataBindingUtil's default component. The deprecated forms
 * call ViewDataBinding.inflateInternal or the inherited bind with this layout's id and cast the
 * result.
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
 * Holds the id'd views of dialog_sign_in_success.
 */
public abstract class DialogSignInSuccessBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View decorViewFirst;

    @NonNull
    public final android.widget.ImageView ivSignIcon;

    @NonNull
    public final android.widget.TextView tvSignText;

    /**
     * The views are assigned once here; the fields are final and marked non-null.
     */
    protected DialogSignInSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View decorViewFirst, android.widget.ImageView ivSignIcon, android.widget.TextView tvSignText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.decorViewFirst = decorViewFirst;
        this.ivSignIcon = ivSignIcon;
        this.tvSignText = tvSignText;
    }

    @NonNull
    public static DialogSignInSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSignInSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is needed because inflateInternal is called without a type argument.
        return (DialogSignInSuccessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sign_in_success, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSignInSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument deprecated form, which still inflates with a null parent
        // and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSignInSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false for attach mean the root is returned detached.
        return (DialogSignInSuccessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sign_in_success, null, false, component);
    }

    public static DialogSignInSuccessBinding bind(@NonNull View view) {
        // Supplies the default component to the deprecated two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSignInSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the inherited static bind with this layout's id and casts the result.
        return (DialogSignInSuccessBinding) bind(component, view, R.layout.dialog_sign_in_success);
    }
}
