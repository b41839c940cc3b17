/*
 * Exposes the five id'd views of item_silver_conversion_layout (a ConstraintLayout, two ImageViews
 * and two TextViews) and the static methods that inflate the layout or attach to an inflated one.
 * Calls without a component are forwarded, with DataBindingUtil's default component, to the
 * deprecated overloads. Only those overloads reach ViewDataBinding: inflateInternal for new views
 * and the base bind for existing ones, each keyed by the layout id. The fields are final and
 * assigned in the protected constructor, which a concrete subclass calls with the views it has
 * already found.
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
 * Holds the id'd views of item_silver_conversion_layout.
 */
public abstract class ItemSilverConversionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clItemSilverConversion;

    @NonNull
    public final android.widget.ImageView ivItemSilverConversionCheck;

    @NonNull
    public final android.widget.ImageView ivItemSilverConversionSilverCoin;

    @NonNull
    public final android.widget.TextView tvItemSilverConversionCoin;

    @NonNull
    public final android.widget.TextView tvItemSilverConversionSilverCoin;

    /**
     * The two ImageViews share one type and the two TextViews share another, so within each pair
     * the argument order alone decides which field gets which view.
     */
    protected ItemSilverConversionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clItemSilverConversion, android.widget.ImageView ivItemSilverConversionCheck, android.widget.ImageView ivItemSilverConversionSilverCoin, android.widget.TextView tvItemSilverConversionCoin, android.widget.TextView tvItemSilverConversionSilverCoin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clItemSilverConversion = clItemSilverConversion;
        this.ivItemSilverConversionCheck = ivItemSilverConversionCheck;
        this.ivItemSilverConversionSilverCoin = ivItemSilverConversionSilverCoin;
        this.tvItemSilverConversionCoin = tvItemSilverConversionCoin;
        this.tvItemSilverConversionSilverCoin = tvItemSilverConversionSilverCoin;
    }

    @NonNull
    public static ItemSilverConversionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated root is added to root now, or only given
        // layout params from root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSilverConversionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSilverConversionLayoutBinding>inflateInternal(inflater, R.layout.item_silver_conversion_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSilverConversionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSilverConversionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the returned root has no parent until the
        // caller adds it to one.
        return ViewDataBinding.<ItemSilverConversionLayoutBinding>inflateInternal(inflater, R.layout.item_silver_conversion_layout, null, false, component);
    }

    public static ItemSilverConversionLayoutBinding bind(@NonNull View view) {
        // Passes view with the default component; view must be the root of an
        // item_silver_conversion_layout for the cast to succeed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSilverConversionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSilverConversionLayoutBinding) bind(component, view, R.layout.item_silver_conversion_layout);
    }
}
