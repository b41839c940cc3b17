/*
 * Exposes five id'd views of layout_chat_quote_message, among them an app RoundImageView and an
 * inner LinearLayout named rootLayout. Static factories return the binding. The inflate overloads
 * all reach ViewDataBinding.inflateInternal with R.layout.layout_chat_quote_message, and the bind
 * overloads reach ViewDataBinding.bind. The short forms fill in DataBindingUtil's default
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
 * Holds the id'd views of layout_chat_quote_message.
 */
public abstract class LayoutChatQuoteMessageBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.RoundImageView rivChatQuoteMessage;

    @NonNull
    public final android.widget.LinearLayout llChatQuoteMessageVoice;

    @NonNull
    public final android.widget.TextView tvChatQuoteMessage;

    @NonNull
    public final android.widget.TextView tvChatQuoteMessageVoice;

    /**
     * This is the id'd LinearLayout, not the binding's root. getRoot returns the outermost view
     * passed to the constructor.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Stores the views in the order given, so a subclass must pass them in parameter order.
     * _localFieldCount sets how many observed fields the base class tracks.
     */
    protected LayoutChatQuoteMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.RoundImageView rivChatQuoteMessage, android.widget.LinearLayout llChatQuoteMessageVoice, android.widget.TextView tvChatQuoteMessage, android.widget.TextView tvChatQuoteMessageVoice, android.widget.LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rivChatQuoteMessage = rivChatQuoteMessage;
        this.llChatQuoteMessageVoice = llChatQuoteMessageVoice;
        this.tvChatQuoteMessage = tvChatQuoteMessage;
        this.tvChatQuoteMessageVoice = tvChatQuoteMessageVoice;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static LayoutChatQuoteMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. attachToRoot true adds the new view to root; false
        // only borrows root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatQuoteMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and creates the matching binding in one call, using the given
        // component for binding adapters.
        return ViewDataBinding.<LayoutChatQuoteMessageBinding>inflateInternal(inflater, R.layout.layout_chat_quote_message, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatQuoteMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view has no parent layout parameters until it is added
        // somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatQuoteMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false keeps the inflated view unattached.
        return ViewDataBinding.<LayoutChatQuoteMessageBinding>inflateInternal(inflater, R.layout.layout_chat_quote_message, null, false, component);
    }

    /**
     * Binds a view already inflated from layout_chat_quote_message rather than inflating a new
     * one.
     */
    public static LayoutChatQuoteMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatQuoteMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of layout_chat_quote_message.
        return (LayoutChatQuoteMessageBinding) bind(component, view, R.layout.layout_chat_quote_message);
    }
}
