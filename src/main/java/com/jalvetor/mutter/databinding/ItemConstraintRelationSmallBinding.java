/*
 * Exposes the two image views and two text views of item_constraint_relation_small as final fields
 * and offers static factories to inflate or bind that layout. Its shape matches the
 * item_constraint_relation binding, except that the second text view is held as userName.
 * Non-deprecated overloads supply the library's default binding component to deprecated ones,
 * which call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. No
 * variables are declared.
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
 * Holds the id'd views of item_constraint_relation_small.
 */
public abstract class ItemConstraintRelationSmallBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView background;

    @NonNull
    public final android.widget.ImageView userHead;

    @NonNull
    public final android.widget.TextView userName;

    @NonNull
    public final android.widget.TextView levelContractName;

    /**
     * Views are assigned once here, in the order the subclass casts slots 1 to 4, and never
     * reassigned.
     */
    protected ItemConstraintRelationSmallBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView background, android.widget.ImageView userHead, android.widget.TextView userName, android.widget.TextView levelContractName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.userHead = userHead;
        this.userName = userName;
        this.levelContractName = levelContractName;
    }

    @NonNull
    public static ItemConstraintRelationSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is forwarded unchanged, so the inflated root joins root only when it is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConstraintRelationSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call with the small layout's id.
        return ViewDataBinding.<ItemConstraintRelationSmallBinding>inflateInternal(inflater, R.layout.item_constraint_relation_small, root, attachToRoot, component);
    }

    @NonNull
    public static ItemConstraintRelationSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConstraintRelationSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the caller must add the returned root to a container itself.
        return ViewDataBinding.<ItemConstraintRelationSmallBinding>inflateInternal(inflater, R.layout.item_constraint_relation_small, null, false, component);
    }

    public static ItemConstraintRelationSmallBinding bind(@NonNull View view) {
        // Uses the default component; the view should be the root of this small layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemConstraintRelationSmallBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding the library returns for this layout id to this type.
        return (ItemConstraintRelationSmallBinding) bind(component, view, R.layout.item_constraint_relation_small);
    }
}
