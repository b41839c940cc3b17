/*
 * Exposes the two image views and two text views of item_constraint_relation as final fields and
 * offers static factories to inflate or bind that layout. Non-deprecated overloads supply the
 * library's default binding component and delegate to deprecated ones that take it explicitly.
 * Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and
 * return the result as this type. No variables are declared, so the binding only carries views.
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
 * Holds the id'd views of item_constraint_relation.
 */
public abstract class ItemConstraintRelationBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView background;

    @NonNull
    public final android.widget.ImageView userHead;

    @NonNull
    public final android.widget.TextView userNickName;

    @NonNull
    public final android.widget.TextView levelContractName;

    /**
     * Views are assigned once here, in the order the subclass casts slots 1 to 4, and never
     * reassigned.
     */
    protected ItemConstraintRelationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView background, android.widget.ImageView userHead, android.widget.TextView userNickName, android.widget.TextView levelContractName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.userHead = userHead;
        this.userNickName = userNickName;
        this.levelContractName = levelContractName;
    }

    @NonNull
    public static ItemConstraintRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConstraintRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call with the item_constraint_relation layout id.
        return ViewDataBinding.<ItemConstraintRelationBinding>inflateInternal(inflater, R.layout.item_constraint_relation, root, attachToRoot, component);
    }

    @NonNull
    public static ItemConstraintRelationBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConstraintRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent means the caller must add the returned root to a container itself.
        return ViewDataBinding.<ItemConstraintRelationBinding>inflateInternal(inflater, R.layout.item_constraint_relation, null, false, component);
    }

    public static ItemConstraintRelationBinding bind(@NonNull View view) {
        // Uses the default component; the view should be the root of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemConstraintRelationBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding the library returns for this layout id to this type.
        return (ItemConstraintRelationBinding) bind(component, view, R.layout.item_constraint_relation);
    }
}
