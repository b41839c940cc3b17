/*
 * Exposes the avatar ImageView and name TextView of item_group_at_user as public final fields and
 * gives static factories for that layout. The component-free inflate overloads forward with the
 * default component to the deprecated ones, which call inflateInternal with the layout id. bind
 * forwards the view with that id to the inherited bind and casts the result to this type.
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
 * Holds the id'd views of item_group_at_user.
 */
public abstract class ItemGroupAtUserBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.TextView name;

    /**
     * The avatar and name arrive already looked up by the subclass, in that order; they are set
     * once and never change.
     */
    protected ItemGroupAtUserBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.name = name;
    }

    @NonNull
    public static ItemGroupAtUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGroupAtUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGroupAtUserBinding>inflateInternal(inflater, R.layout.item_group_at_user, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGroupAtUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root in a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGroupAtUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGroupAtUserBinding>inflateInternal(inflater, R.layout.item_group_at_user, null, false, component);
    }

    public static ItemGroupAtUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGroupAtUserBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGroupAtUserBinding) bind(component, view, R.layout.item_group_at_user);
    }
}
