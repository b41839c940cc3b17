/*
 * Exposes the four id'd views of layout_chat_system_link, three text views and an icon, plus
 * static factories for the binding. The inflate overloads reach ViewDataBinding.inflateInternal
 * with R.layout.layout_chat_system_link, and the bind overloads reach ViewDataBinding.bind.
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
 * Holds the id'd views of layout_chat_system_link.
 */
public abstract class LayoutChatSystemLinkBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvLink;

    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final android.widget.TextView tvDesc;

    /**
     * A subclass passes the views in field order. _localFieldCount reaches the base class as the
     * number of observed fields.
     */
    protected LayoutChatSystemLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvLink, android.widget.ImageView ivIcon, android.widget.TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvLink = tvLink;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public static LayoutChatSystemLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatSystemLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // One call inflates the layout and builds the binding, applying the given component's
        // binding adapters.
        return ViewDataBinding.<LayoutChatSystemLinkBinding>inflateInternal(inflater, R.layout.layout_chat_system_link, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatSystemLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is returned unattached and without parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatSystemLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutChatSystemLinkBinding>inflateInternal(inflater, R.layout.layout_chat_system_link, null, false, component);
    }

    /**
     * Binds an existing view of this layout rather than inflating a new one.
     */
    public static LayoutChatSystemLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatSystemLinkBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only for a root view of layout_chat_system_link, because the result is cast to
        // this type.
        return (LayoutChatSystemLinkBinding) bind(component, view, R.layout.layout_chat_system_link);
    }
}
