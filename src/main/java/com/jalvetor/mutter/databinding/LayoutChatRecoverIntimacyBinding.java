/*
 * Exposes the three id'd text views of layout_chat_recover_intimacy and static factories for the
 * binding. Every inflate path ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_chat_recover_intimacy, and every bind path ends in ViewDataBinding.bind.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of layout_chat_recover_intimacy.
 */
public abstract class LayoutChatRecoverIntimacyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvLimitTime;

    @NonNull
    public final android.widget.TextView tvConfirm;

    /**
     * A subclass supplies the views in field order. _localFieldCount reaches the base class as the
     * count of observed fields.
     */
    protected LayoutChatRecoverIntimacyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent, android.widget.TextView tvLimitTime, android.widget.TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvLimitTime = tvLimitTime;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static LayoutChatRecoverIntimacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatRecoverIntimacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // One call inflates the layout and builds the binding, applying the given component's
        // binding adapters.
        return ViewDataBinding.<LayoutChatRecoverIntimacyBinding>inflateInternal(inflater, R.layout.layout_chat_recover_intimacy, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatRecoverIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is returned unattached and without parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatRecoverIntimacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutChatRecoverIntimacyBinding>inflateInternal(inflater, R.layout.layout_chat_recover_intimacy, null, false, component);
    }

    /**
     * Binds an existing view of this layout instead of inflating a new one.
     */
    public static LayoutChatRecoverIntimacyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatRecoverIntimacyBinding bind(@NonNull View view, @Nullable Object component) {
        // Succeeds only for a root view of layout_chat_recover_intimacy, because the result is
        // cast to this type.
        return (LayoutChatRecoverIntimacyBinding) bind(component, view, R.layout.layout_chat_recover_intimacy);
    }
}
