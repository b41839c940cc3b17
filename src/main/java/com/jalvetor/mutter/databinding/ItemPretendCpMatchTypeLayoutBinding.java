/*
 * Declares the typed handle for the item_pretend_cp_match_type_layout layout, a single
 * RoundTextView named tvType, and the static methods that inflate or bind it. The field is final
 * and set once by the protected constructor, which a concrete subclass calls with the view from
 * the inflated tree. Every inflate overload ends in inflateInternal with this layout id. The
 * overloads without a component pass DataBindingUtil's default. bind passes a component and the
 * layout id to the base bind.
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
 * Holds the id'd views of item_pretend_cp_match_type_layout.
 */
public abstract class ItemPretendCpMatchTypeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ai.zile.app.base.view.round.RoundTextView tvType;

    /**
     * _localFieldCount tells the base class how many observable fields to track. tvType must be
     * the RoundTextView found under that id in the layout.
     */
    protected ItemPretendCpMatchTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ai.zile.app.base.view.round.RoundTextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvType = tvType;
    }

    @NonNull
    public static ItemPretendCpMatchTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component so app-wide binding adapters take part.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPretendCpMatchTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects both the tree to inflate and the binding class the library
        // returns, which the cast relies on.
        return (ItemPretendCpMatchTypeLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pretend_cp_match_type_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPretendCpMatchTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with the default component. That form inflates
        // detached, with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPretendCpMatchTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing no parent and false means no parent layout params are applied to the root, and
        // the tree is not attached.
        return (ItemPretendCpMatchTypeLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pretend_cp_match_type_layout, null, false, component);
    }

    public static ItemPretendCpMatchTypeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPretendCpMatchTypeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view inflated from item_pretend_cp_match_type_layout, since
        // the library picks the binding by that id.
        return (ItemPretendCpMatchTypeLayoutBinding) bind(component, view, R.layout.item_pretend_cp_match_type_layout);
    }
}
