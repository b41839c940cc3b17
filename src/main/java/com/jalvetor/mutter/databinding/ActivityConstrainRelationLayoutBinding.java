/*
 * Exposes the three id'd views of activity_constrain_relation_layout (ivBack, tvRule and
 * recyclerView) as final fields and offers static factories to inflate the layout or bind an
 * already inflated view of it. Every factory ends in ViewDataBinding with
 * R.layout.activity_constrain_relation_layout. The ones without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads.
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
 * Holds the id'd views of activity_constrain_relation_layout.
 */
public abstract class ActivityConstrainRelationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvRule;

    /**
     * No adapter or layout manager is set on recyclerView here.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Parameters follow the slot order of the subclass's bindings array: ivBack 1, tvRule 2,
     * recyclerView 3.
     */
    protected ActivityConstrainRelationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView tvRule, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvRule = tvRule;
        this.recyclerView = recyclerView;
    }

    /**
     * With attachToRoot false, root only lends layout parameters and the caller adds the returned
     * root itself.
     */
    @NonNull
    public static ActivityConstrainRelationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityConstrainRelationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityConstrainRelationLayoutBinding>inflateInternal(inflater, R.layout.activity_constrain_relation_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so no parent layout parameters apply.
     */
    @NonNull
    public static ActivityConstrainRelationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityConstrainRelationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityConstrainRelationLayoutBinding>inflateInternal(inflater, R.layout.activity_constrain_relation_layout, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout.
     */
    public static ActivityConstrainRelationLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityConstrainRelationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityConstrainRelationLayoutBinding) bind(component, view, R.layout.activity_constrain_relation_layout);
    }
}
