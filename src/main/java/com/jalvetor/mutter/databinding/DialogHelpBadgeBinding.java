/*
 * Exposes the six id'd views of dialog_help_badge as public final fields, set once by the
 * protected constructor in the order the implementation passes them. Every inflate and bind path
 * ends in one of two ViewDataBinding calls, inflateInternal or bind, with the layout id fixed. The
 * overloads that take a component are deprecated; the shorter ones supply DataBindingUtil's
 * default component.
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
 * Holds the id'd views of dialog_help_badge.
 */
public abstract class DialogHelpBadgeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.TextView tvSend;

    @NonNull
    public final android.widget.TextView tvSourceDesc;

    @NonNull
    public final android.widget.TextView tvGoodsName;

    @NonNull
    public final android.widget.TextView tvGoodsWorth;

    @NonNull
    public final android.widget.ImageView ivGoodsIcon;

    /**
     * The views are stored unchecked and by position; the four TextView parameters share a type,
     * so a misordered call among them compiles and binds the wrong fields.
     */
    protected DialogHelpBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvSend, android.widget.TextView tvSourceDesc, android.widget.TextView tvGoodsName, android.widget.TextView tvGoodsWorth, android.widget.ImageView ivGoodsIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvSend = tvSend;
        this.tvSourceDesc = tvSourceDesc;
        this.tvGoodsName = tvGoodsName;
        this.tvGoodsWorth = tvGoodsWorth;
        this.ivGoodsIcon = ivGoodsIcon;
    }

    @NonNull
    public static DialogHelpBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component, which is null unless one was set on
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHelpBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding class registered for
        // R.layout.dialog_help_badge; the explicit type argument saves a cast.
        return ViewDataBinding.<DialogHelpBadgeBinding>inflateInternal(inflater, R.layout.dialog_help_badge, root, attachToRoot, component);
    }

    @NonNull
    public static DialogHelpBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout parameters from one, and the root must be attached by the
        // caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHelpBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogHelpBadgeBinding>inflateInternal(inflater, R.layout.dialog_help_badge, null, false, component);
    }

    public static DialogHelpBadgeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogHelpBadgeBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses ViewDataBinding's static bind helper, whose base-type result is cast to this class.
        return (DialogHelpBadgeBinding) bind(component, view, R.layout.dialog_help_badge);
    }
}
