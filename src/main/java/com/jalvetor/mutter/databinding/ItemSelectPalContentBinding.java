/*
 * Holds typed references to the root ConstraintLayout and two child views of
 * item_select_pal_content, and creates them by inflating that layout. Both inflate overloads lead
 * to ViewDataBinding.inflateInternal. That call builds the concrete subclass, which passes the
 * root and children into the protected constructor. Unlike bindings that keep the root privately,
 * this one exposes it as a public final field.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public abstract class ItemSelectPalContentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;

    /**
     * rootLayout receives the layout's root view itself; _localFieldCount goes to ViewDataBinding,
     * and the subclass passes 0.
     */
    protected ItemSelectPalContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView ivIcon, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemSelectPalContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default binding component when the caller has none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSelectPalContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks the concrete binding, and the result is cast to this type.
        // attachToRoot controls whether the new view is added to root or root only supplies layout
        // parameters.
        return (ItemSelectPalContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_pal_content, root, attachToRoot, component);
    }
}
