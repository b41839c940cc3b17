/*
 * Base type for the dialog_receive_complete_info binding, holding four views found by id, an
 * ImageView and three TextViews, in final fields set once by the constructor. Static inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, and bind overloads wrap an
 * existing tree through ViewDataBinding.bind, both with R.layout.dialog_receive_complete_info.
 * Overloads without a component fill in DataBindingUtil's default.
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
 * Holds the id'd views of dialog_receive_complete_info.
 */
public abstract class DialogReceiveCompleteInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView goodsIcon;

    @NonNull
    public final android.widget.TextView goodsNameText;

    @NonNull
    public final android.widget.TextView goodsDayText;

    @NonNull
    public final android.widget.TextView confirmText;

    /**
     * _localFieldCount is the number of observed fields, passed by the subclass; the views follow
     * in the slot order of the subclass's map.
     */
    protected DialogReceiveCompleteInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView goodsIcon, android.widget.TextView goodsNameText, android.widget.TextView goodsDayText, android.widget.TextView confirmText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goodsIcon = goodsIcon;
        this.goodsNameText = goodsNameText;
        this.goodsDayText = goodsDayText;
        this.confirmText = confirmText;
    }

    @NonNull
    public static DialogReceiveCompleteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogReceiveCompleteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with false, root only lends
        // layout parameters.
        return ViewDataBinding.<DialogReceiveCompleteInfoBinding>inflateInternal(inflater, R.layout.dialog_receive_complete_info, root, attachToRoot, component);
    }

    @NonNull
    public static DialogReceiveCompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the view comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogReceiveCompleteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogReceiveCompleteInfoBinding>inflateInternal(inflater, R.layout.dialog_receive_complete_info, null, false, component);
    }

    public static DialogReceiveCompleteInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogReceiveCompleteInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding class wraps view; nothing is inflated.
        return (DialogReceiveCompleteInfoBinding) bind(component, view, R.layout.dialog_receive_complete_info);
    }
}
