/*
 * Exposes the eighteen views with ids in dialog_dm_controller_layout as public final fields with
 * one-letter names. Static factories either inflate that layout or bind to a view already inflated
 * from it. Each factory passes R.layout.dialog_dm_controller_layout to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts the result. Forms without a
 * component use DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of dialog_dm_controller_layout.
 */
public abstract class DialogDmControllerLayoutBinding extends ViewDataBinding {
    /**
     * b through h and j are ImageViews, i is a plain View, l through s are TextViews and t is an
     * ImageView.
     */
    @NonNull
    public final android.widget.ImageView b;

    @NonNull
    public final android.widget.ImageView c;

    @NonNull
    public final android.widget.ImageView d;

    @NonNull
    public final android.widget.ImageView e;

    @NonNull
    public final android.widget.ImageView f;

    @NonNull
    public final android.widget.ImageView g;

    @NonNull
    public final android.widget.ImageView h;

    /**
     * Only View methods are available on i without a cast.
     */
    @NonNull
    public final android.view.View i;

    @NonNull
    public final android.widget.ImageView j;

    @NonNull
    public final android.widget.TextView l;

    @NonNull
    public final android.widget.TextView m;

    @NonNull
    public final android.widget.TextView n;

    @NonNull
    public final android.widget.TextView o;

    @NonNull
    public final android.widget.TextView p;

    @NonNull
    public final android.widget.TextView q;

    @NonNull
    public final android.widget.TextView r;

    @NonNull
    public final android.widget.TextView s;

    @NonNull
    public final android.widget.ImageView t;

    /**
     * Parameter order b to t is the slot order 1 to 18 used by the subclass. Since many parameters
     * share a type, a reordering would compile and swap views silently.
     */
    protected DialogDmControllerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView b, android.widget.ImageView c, android.widget.ImageView d, android.widget.ImageView e, android.widget.ImageView f, android.widget.ImageView g, android.widget.ImageView h, android.view.View i, android.widget.ImageView j, android.widget.TextView l, android.widget.TextView m, android.widget.TextView n, android.widget.TextView o, android.widget.TextView p, android.widget.TextView q, android.widget.TextView r, android.widget.TextView s, android.widget.ImageView t) {
        // _localFieldCount goes straight to the base class; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
    }

    /**
     * Default-component form. With attachToRoot false, root only supplies layout params.
     */
    @NonNull
    public static DialogDmControllerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDmControllerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the returned ViewDataBinding explicitly. A binding of another type would throw
        // ClassCastException here.
        return (DialogDmControllerLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_dm_controller_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDmControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent via the two-argument overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDmControllerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return (DialogDmControllerLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_dm_controller_layout, null, false, component);
    }

    public static DialogDmControllerLayoutBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; forwards the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDmControllerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from dialog_dm_controller_layout.
        return (DialogDmControllerLayoutBinding) bind(component, view, R.layout.dialog_dm_controller_layout);
    }
}
