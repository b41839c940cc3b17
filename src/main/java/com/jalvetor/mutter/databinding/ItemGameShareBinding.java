/*
 * Declares the two view fields of the game-share item layout and the static factories that produce
 * its binding. Each shorter overload delegates to a deprecated one that takes an explicit
 * component.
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
 * Holds the id'd views of item_game_share.
 */
public abstract class ItemGameShareBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Parameter order matches slots 1 and 2 of the subclass table.
     */
    protected ItemGameShareBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemGameShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGameShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets inflateInternal's generic return type stand in for a
        // cast.
        return ViewDataBinding.<ItemGameShareBinding>inflateInternal(inflater, R.layout.item_game_share, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component-taking overload below with DataBindingUtil's default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGameShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller places the returned root.
        return ViewDataBinding.<ItemGameShareBinding>inflateInternal(inflater, R.layout.item_game_share, null, false, component);
    }

    public static ItemGameShareBinding bind(@NonNull View view) {
        // Passes the default component to the deprecated two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameShareBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from R.layout.item_game_share.
        return (ItemGameShareBinding) bind(component, view, R.layout.item_game_share);
    }
}
