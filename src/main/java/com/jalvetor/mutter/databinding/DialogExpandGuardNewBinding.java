/*
 * Declares the view fields of the expand-guard dialog and the static ways to obtain a binding for
 * it. Each inflate overload inflates R.layout.dialog_expand_guard_new through
 * ViewDataBinding.inflateInternal. bind wraps a view that was already inflated from that layout.
 * Where no component is given, DataBindingUtil's default component is passed. The subclass
 * constructor supplies the views and the base stores them in final fields, so they stay fixed for
 * the binding's life.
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
 * Holds the id'd views of dialog_expand_guard_new.
 */
public abstract class DialogExpandGuardNewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvClose;

    @NonNull
    public final android.widget.TextView tvGoldPrice;

    @NonNull
    public final android.widget.TextView tvSilverPrice;

    @NonNull
    public final android.widget.LinearLayout llGoldGuard;

    @NonNull
    public final android.widget.LinearLayout llSilverGuard;

    /**
     * Receives views the subclass has already found and cast; _localFieldCount is the number of
     * observed fields, and DialogExpandGuardNewBindingImpl passes 0.
     */
    protected DialogExpandGuardNewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvClose, android.widget.TextView tvGoldPrice, android.widget.TextView tvSilverPrice, android.widget.LinearLayout llGoldGuard, android.widget.LinearLayout llSilverGuard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvClose = tvClose;
        this.tvGoldPrice = tvGoldPrice;
        this.tvSilverPrice = tvSilverPrice;
        this.llGoldGuard = llGoldGuard;
        this.llSilverGuard = llSilverGuard;
    }

    @NonNull
    public static DialogExpandGuardNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil's default component is whatever was set app-wide, and it may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogExpandGuardNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root before the binding is
        // returned.
        return ViewDataBinding.<DialogExpandGuardNewBinding>inflateInternal(inflater, R.layout.dialog_expand_guard_new, root, attachToRoot, component);
    }

    @NonNull
    public static DialogExpandGuardNewBinding inflate(@NonNull LayoutInflater inflater) {
        // This goes through the two-argument overload, which inflates with no parent and
        // attachToRoot false, so the caller must add the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogExpandGuardNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogExpandGuardNewBinding>inflateInternal(inflater, R.layout.dialog_expand_guard_new, null, false, component);
    }

    public static DialogExpandGuardNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogExpandGuardNewBinding bind(@NonNull View view, @Nullable Object component) {
        // This call resolves to ViewDataBinding's static bind(Object, View, int); the cast assumes
        // the view was inflated from dialog_expand_guard_new.
        return (DialogExpandGuardNewBinding) bind(component, view, R.layout.dialog_expand_guard_new);
    }
}
