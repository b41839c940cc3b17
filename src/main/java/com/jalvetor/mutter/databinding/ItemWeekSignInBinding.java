/*
 * Abstract binding for item_week_sign_in that stores six mapped views: a ConstraintLayout, two
 * ImageViews, two TextViews and a plain View. Construction goes through the generated subclass,
 * which passes them in the order of the protected constructor. The inflate and bind overloads come
 * in pairs: each form without a component forwards to a deprecated form that takes one, filling in
 * the library's default component, and that form calls inflateInternal or bind with this layout
 * id.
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
 * Holds the id'd views of item_week_sign_in.
 */
public abstract class ItemWeekSignInBinding extends ViewDataBinding {
    /**
     * This is the child with id rootLayout, held in slot 1 of the subclass's mapping; the inflated
     * root itself is slot 0 and is kept by the subclass.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final android.widget.TextView tvDay;

    @NonNull
    public final android.widget.TextView tvGoods;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View viewBgAlreadyReceive;

    @NonNull
    public final android.widget.ImageView viewIconAlreadyReceive;

    protected ItemWeekSignInBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView ivIcon, android.widget.TextView tvDay, android.widget.TextView tvGoods, android.view.View viewBgAlreadyReceive, android.widget.ImageView viewIconAlreadyReceive) {
        // The subclass passes 0, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivIcon = ivIcon;
        this.tvDay = tvDay;
        this.tvGoods = tvGoods;
        this.viewBgAlreadyReceive = viewBgAlreadyReceive;
        this.viewIconAlreadyReceive = viewIconAlreadyReceive;
    }

    @NonNull
    public static ItemWeekSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWeekSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds when the library maps R.layout.item_week_sign_in to a subclass of this
        // type.
        return (ItemWeekSignInBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_week_sign_in, root, attachToRoot, component);
    }

    @NonNull
    public static ItemWeekSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload below with the default component, which in turn uses
        // a null parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWeekSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent means layout params in XML are not applied to the root until the caller
        // adds it to a parent.
        return (ItemWeekSignInBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_week_sign_in, null, false, component);
    }

    public static ItemWeekSignInBinding bind(@NonNull View view) {
        // Fills in the library's default component and defers to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWeekSignInBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the inherited static bind with the component first; the view should be the root of
        // an inflated item_week_sign_in.
        return (ItemWeekSignInBinding) bind(component, view, R.layout.item_week_sign_in);
    }
}
