/*
 * Declares the typed view holders for the item_talk_system_notify_donate layout and the static
 * ways to get a binding for it: inflate a fresh tree, or attach to a view that is already
 * inflated. Every path ends in ViewDataBinding.inflateInternal or bind with that layout id, and
 * these return the concrete subclass the library maps to the layout. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). No variables are declared, so
 * callers reach the layout only through the two view fields.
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
 * Holds the id'd views of item_talk_system_notify_donate.
 */
public abstract class ItemTalkSystemNotifyDonateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView b;

    @NonNull
    public final android.widget.ImageView a;

    /**
     * Only subclasses call this, with the views already resolved from the inflated tree;
     * _localFieldCount is the number of observable fields the subclass tracks.
     */
    protected ItemTalkSystemNotifyDonateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView b, android.widget.ImageView a) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.a = a;
    }

    @NonNull
    public static ItemTalkSystemNotifyDonateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTalkSystemNotifyDonateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTalkSystemNotifyDonateBinding>inflateInternal(inflater, R.layout.item_talk_system_notify_donate, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no layout params from a container are
     * created for the root.
     */
    @NonNull
    public static ItemTalkSystemNotifyDonateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTalkSystemNotifyDonateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemTalkSystemNotifyDonateBinding>inflateInternal(inflater, R.layout.item_talk_system_notify_donate, null, false, component);
    }

    /**
     * Use only on a view inflated from this layout, because the result of bind is cast to this
     * type.
     */
    public static ItemTalkSystemNotifyDonateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTalkSystemNotifyDonateBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTalkSystemNotifyDonateBinding) bind(component, view, R.layout.item_talk_system_notify_donate);
    }
}
