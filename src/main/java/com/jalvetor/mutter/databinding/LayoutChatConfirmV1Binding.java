/*
 * Abstract binding for layout_chat_confirm_v1 that exposes six mapped views: a RoundImageView, two
 * ImageViews and three TextViews, under the fields a, c, g, b, e and f. The generated subclass
 * fills them through the protected constructor. Each inflate or bind form without a component
 * forwards to a deprecated form that takes one, filling in the library's default component, and
 * that form calls inflateInternal or bind with this layout id.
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
 * Holds the id'd views of layout_chat_confirm_v1.
 */
public abstract class LayoutChatConfirmV1Binding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.RoundImageView a;

    @NonNull
    public final android.widget.ImageView c;

    @NonNull
    public final android.widget.TextView g;

    @NonNull
    public final android.widget.ImageView b;

    @NonNull
    public final android.widget.TextView e;

    @NonNull
    public final android.widget.TextView f;

    /**
     * Parameter order is a, c, g, b, e, f, and the subclass passes slots 1 to 6 in that order;
     * changing one order means changing the other.
     */
    protected LayoutChatConfirmV1Binding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.RoundImageView a, android.widget.ImageView c, android.widget.TextView g, android.widget.ImageView b, android.widget.TextView e, android.widget.TextView f) {
        // The subclass passes 0 as the count, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.c = c;
        this.g = g;
        this.b = b;
        this.e = e;
        this.f = f;
    }

    @NonNull
    public static LayoutChatConfirmV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatConfirmV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument sets the generic result; the untyped component is why this overload is
        // deprecated.
        return ViewDataBinding.<LayoutChatConfirmV1Binding>inflateInternal(inflater, R.layout.layout_chat_confirm_v1, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatConfirmV1Binding inflate(@NonNull LayoutInflater inflater) {
        // Routes to the component overload below, which uses a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatConfirmV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The returned root is detached, and its XML layout params are not applied until a parent
        // adds it.
        return ViewDataBinding.<LayoutChatConfirmV1Binding>inflateInternal(inflater, R.layout.layout_chat_confirm_v1, null, false, component);
    }

    public static LayoutChatConfirmV1Binding bind(@NonNull View view) {
        // Supplies the library's default component and defers to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatConfirmV1Binding bind(@NonNull View view, @Nullable Object component) {
        // Uses the inherited static bind; the view should be the root of an inflated
        // layout_chat_confirm_v1.
        return (LayoutChatConfirmV1Binding) bind(component, view, R.layout.layout_chat_confirm_v1);
    }
}
