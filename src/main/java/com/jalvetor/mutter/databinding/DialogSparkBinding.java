/*
 * Exposes six id'd views of dialog_spark, among them an ImageView, a RecyclerView and three
 * TextViews. Static factories inflate the layout or bind to a view already inflated from it. The
 * plain overloads forward to deprecated ones that take an explicit component, passing
 * DataBindingUtil's default component, and those call ViewDataBinding.inflateInternal or the
 * inherited bind with the dialog_spark layout id and cast to this type. Every field is final and
 * set once through the protected constructor.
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
 * Holds the id'd views of dialog_spark.
 */
public abstract class DialogSparkBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCover;

    /**
     * Typed as a plain View, so a caller needing a specific layout class must cast it.
     */
    @NonNull
    public final android.view.View rootLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSpark;

    @NonNull
    public final android.widget.TextView tvDesc;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvUpgrade;

    /**
     * The argument order must match the order of the six fields the caller passes; each view is
     * assigned exactly once.
     */
    protected DialogSparkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, android.view.View rootLayout, androidx.recyclerview.widget.RecyclerView rvSpark, android.widget.TextView tvDesc, android.widget.TextView tvName, android.widget.TextView tvUpgrade) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.rootLayout = rootLayout;
        this.rvSpark = rvSpark;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvUpgrade = tvUpgrade;
    }

    @NonNull
    public static DialogSparkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSparkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is needed because inflateInternal is called without a type argument.
        return (DialogSparkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_spark, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSparkBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument deprecated form, which inflates with no parent and no
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSparkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false for attach mean the caller must add the returned root to a
        // container.
        return (DialogSparkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_spark, null, false, component);
    }

    public static DialogSparkBinding bind(@NonNull View view) {
        // Supplies the default component to the deprecated two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSparkBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the inherited static bind with this layout's id and casts the result to this type.
        return (DialogSparkBinding) bind(component, view, R.layout.dialog_spark);
    }
}
