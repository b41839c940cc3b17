/*
 * Gives typed access to five id'd views of dialog_master_square_filter, a LinearLayout and four
 * text views, fixed once by the protected constructor. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The overloads
 * without a component argument fill in DataBindingUtil's default, and the ones taking a component
 * are deprecated.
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
 * Holds the id'd views of dialog_master_square_filter.
 */
public abstract class DialogMasterSquareFilterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final android.widget.TextView tvAll;

    @NonNull
    public final android.widget.TextView tvTypeOne;

    @NonNull
    public final android.widget.TextView tvTypeTwo;

    @NonNull
    public final android.widget.TextView tvConfirm;

    /**
     * The four TextView parameters share a type, so their order is checked only by position; a
     * swap compiles and binds tvAll, tvTypeOne, tvTypeTwo and tvConfirm to the wrong views.
     */
    protected DialogMasterSquareFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout contentLayout, android.widget.TextView tvAll, android.widget.TextView tvTypeOne, android.widget.TextView tvTypeTwo, android.widget.TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.tvAll = tvAll;
        this.tvTypeOne = tvTypeOne;
        this.tvTypeTwo = tvTypeTwo;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static DialogMasterSquareFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMasterSquareFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only if attachToRoot is
        // true, and returns the binding class registered for this layout id.
        return ViewDataBinding.<DialogMasterSquareFilterBinding>inflateInternal(inflater, R.layout.dialog_master_square_filter, root, attachToRoot, component);
    }

    @NonNull
    public static DialogMasterSquareFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes through the component overload with a null parent, so the returned root is
        // detached and has no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMasterSquareFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogMasterSquareFilterBinding>inflateInternal(inflater, R.layout.dialog_master_square_filter, null, false, component);
    }

    public static DialogMasterSquareFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMasterSquareFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base-type result of ViewDataBinding.bind to this class.
        return (DialogMasterSquareFilterBinding) bind(component, view, R.layout.dialog_master_square_filter);
    }
}
