/*
 * Exposes one image view and two text views of item_decorate_chat as final fields and offers
 * static factories to inflate or bind that layout. The non-deprecated overloads pass the library's
 * default binding component to deprecated overloads that take it explicitly. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and return the
 * result as this type. No variables are declared, so a caller fills the views itself.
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
 * Holds the id'd views of item_decorate_chat.
 */
public abstract class ItemDecorateChatBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvChatBubble;

    @NonNull
    public final android.widget.ImageView ivCurrency;

    @NonNull
    public final android.widget.TextView tvPrice;

    /**
     * The three views are assigned once here and never reassigned.
     */
    protected ItemDecorateChatBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvChatBubble, android.widget.ImageView ivCurrency, android.widget.TextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChatBubble = tvChatBubble;
        this.ivCurrency = ivCurrency;
        this.tvPrice = tvPrice;
    }

    @NonNull
    public static ItemDecorateChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is forwarded unchanged, so the root joins root only when it is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDecorateChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call with the item_decorate_chat layout id.
        return ViewDataBinding.<ItemDecorateChatBinding>inflateInternal(inflater, R.layout.item_decorate_chat, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDecorateChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDecorateChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the caller must add the returned root to a container itself.
        return ViewDataBinding.<ItemDecorateChatBinding>inflateInternal(inflater, R.layout.item_decorate_chat, null, false, component);
    }

    public static ItemDecorateChatBinding bind(@NonNull View view) {
        // Uses the default component; the view should be the root of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDecorateChatBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding the library returns for this layout id to this type.
        return (ItemDecorateChatBinding) bind(component, view, R.layout.item_decorate_chat);
    }
}
