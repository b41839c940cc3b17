/*
 * Exposes the two views with ids in the item_no_intimacy_user layout as final fields, one typed
 * ImageView and one typed TextView. Its static factories inflate the layout or bind to a view
 * already inflated from it. Both routes pass R.layout.item_no_intimacy_user to ViewDataBinding,
 * and the short overloads supply DataBindingUtil.getDefaultComponent() as the component.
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
 * Holds the id'd views of item_no_intimacy_user.
 */
public abstract class ItemNoIntimacyUserBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView a;

    @NonNull
    public final android.widget.TextView b;

    /**
     * The views are positional: the ImageView first, then the TextView, in the order of the
     * subclass's mapped slots.
     */
    protected ItemNoIntimacyUserBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView a, android.widget.TextView b) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
    }

    @NonNull
    public static ItemNoIntimacyUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; with false, root only supplies
        // LayoutParams.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNoIntimacyUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument takes the place of the cast used in the other bindings. Java
        // still checks the type on return, so a binding of another type fails here with
        // ClassCastException.
        return ViewDataBinding.<ItemNoIntimacyUserBinding>inflateInternal(inflater, R.layout.item_no_intimacy_user, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNoIntimacyUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNoIntimacyUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the layout_ attributes on the root get no
        // LayoutParams until the view is placed in a parent.
        return ViewDataBinding.<ItemNoIntimacyUserBinding>inflateInternal(inflater, R.layout.item_no_intimacy_user, null, false, component);
    }

    public static ItemNoIntimacyUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNoIntimacyUserBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view inflated from item_no_intimacy_user, since the cast expects this
        // binding type.
        return (ItemNoIntimacyUserBinding) bind(component, view, R.layout.item_no_intimacy_user);
    }
}
