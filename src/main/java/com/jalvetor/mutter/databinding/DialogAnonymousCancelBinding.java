/*
 * Exposes the four views of dialog_anonymous_cancel that carry ids: a title and a content TextView
 * plus two plain Views for the container and the confirm control. Static factories inflate or bind
 * that layout. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_anonymous_cancel, and the non-deprecated overloads supply the default component.
 * The fields are final and set only by the constructor.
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
 * Holds the id'd views of dialog_anonymous_cancel.
 */
public abstract class DialogAnonymousCancelBinding extends ViewDataBinding {
    /**
     * A child view found by id, separate from getRoot(), which is the FrameLayout kept in slot 0
     * by the subclass.
     */
    @NonNull
    public final android.view.View rootLayout;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView contentText;

    /**
     * Typed as View, so without a cast only View methods such as setOnClickListener are available.
     */
    @NonNull
    public final android.view.View confirmButton;

    /**
     * Parameter order must match the subclass casts of slots 1 to 4.
     */
    protected DialogAnonymousCancelBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View rootLayout, android.widget.TextView titleText, android.widget.TextView contentText, android.view.View confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentText = contentText;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static DialogAnonymousCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, which is null unless the app installs one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAnonymousCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id and returns its binding. component may be
        // null.
        return ViewDataBinding.<DialogAnonymousCancelBinding>inflateInternal(inflater, R.layout.dialog_anonymous_cancel, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAnonymousCancelBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToRoot false through the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAnonymousCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogAnonymousCancelBinding>inflateInternal(inflater, R.layout.dialog_anonymous_cancel, null, false, component);
    }

    public static DialogAnonymousCancelBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_anonymous_cancel.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAnonymousCancelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup by this layout id returning this binding type.
        return (DialogAnonymousCancelBinding) bind(component, view, R.layout.dialog_anonymous_cancel);
    }
}
