/*
 * Declares the typed view handles for the item_pretend_cp_desc layout and the static methods that
 * inflate or bind it. An ImageView and a TextView are set once by the protected constructor, which
 * a concrete subclass calls with views taken from the inflated tree. Every inflate overload ends
 * in inflateInternal with this layout id. The overloads without a component pass DataBindingUtil's
 * default. Each bind overload passes a component to the base bind together with the layout id.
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
 * Holds the id'd views of item_pretend_cp_desc.
 */
public abstract class ItemPretendCpDescBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iVPretendCPDesc;

    @NonNull
    public final android.widget.TextView tvPretendCPDesc;

    /**
     * Views arrive in field order, image then text. _localFieldCount tells the base class how many
     * observable fields the subclass tracks.
     */
    protected ItemPretendCpDescBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView iVPretendCPDesc, android.widget.TextView tvPretendCPDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iVPretendCPDesc = iVPretendCPDesc;
        this.tvPretendCPDesc = tvPretendCPDesc;
    }

    @NonNull
    public static ItemPretendCpDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the app-wide default component so binding adapters registered through
        // DataBindingUtil apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPretendCpDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks both the tree inflated and the binding class the library creates,
        // which is why the cast holds.
        return (ItemPretendCpDescBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pretend_cp_desc, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPretendCpDescBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with the default component. That form inflates with
        // no parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPretendCpDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return the tree detached, and no parent layout params are
        // applied to its root.
        return (ItemPretendCpDescBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pretend_cp_desc, null, false, component);
    }

    public static ItemPretendCpDescBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPretendCpDescBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from item_pretend_cp_desc, since the
        // library picks the binding by that layout id.
        return (ItemPretendCpDescBinding) bind(component, view, R.layout.item_pretend_cp_desc);
    }
}
