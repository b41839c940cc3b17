/*
 * Exposes the ten views with ids in the dialog_constrain_relation layout as public final fields.
 * Static factories either inflate that layout or bind to a view already inflated from it. Every
 * factory passes R.layout.dialog_constrain_relation to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, which looks up the views and returns the binding whose constructor fills
 * these fields. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of dialog_constrain_relation.
 */
public abstract class DialogConstrainRelationBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned. The non-null mark relies on the layout
     * holding a view with this id.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

    /**
     * View from the svgaplayer library, held as is; this class starts no animation on it.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaEffect;

    @NonNull
    public final android.widget.ImageView ivEffectCover;

    @NonNull
    public final com.jalvetor.mutter.view.AvatarView ivHead1;

    @NonNull
    public final android.widget.TextView tvRelationName1;

    @NonNull
    public final android.widget.TextView tvNickName1;

    @NonNull
    public final com.jalvetor.mutter.view.AvatarView ivHead2;

    @NonNull
    public final android.widget.TextView tvRelationName2;

    @NonNull
    public final android.widget.TextView tvNickName2;

    @NonNull
    public final android.widget.TextView tvExpireTime;

    /**
     * Stores each view exactly as the subclass passes it. The subclass gives 0 for
     * _localFieldCount because the layout observes no fields.
     */
    protected DialogConstrainRelationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clRoot, com.opensource.svgaplayer.SVGAImageView svgaEffect, android.widget.ImageView ivEffectCover, com.jalvetor.mutter.view.AvatarView ivHead1, android.widget.TextView tvRelationName1, android.widget.TextView tvNickName1, com.jalvetor.mutter.view.AvatarView ivHead2, android.widget.TextView tvRelationName2, android.widget.TextView tvNickName2, android.widget.TextView tvExpireTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.svgaEffect = svgaEffect;
        this.ivEffectCover = ivEffectCover;
        this.ivHead1 = ivHead1;
        this.tvRelationName1 = tvRelationName1;
        this.tvNickName1 = tvNickName1;
        this.ivHead2 = ivHead2;
        this.tvRelationName2 = tvRelationName2;
        this.tvNickName2 = tvNickName2;
        this.tvExpireTime = tvExpireTime;
    }

    /**
     * With attachToRoot false the inflated tree is not added to root, which then only supplies
     * layout params.
     */
    @NonNull
    public static DialogConstrainRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogConstrainRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument fixes the return type. The layout id decides which tree is inflated
        // and which views are looked up.
        return ViewDataBinding.<DialogConstrainRelationBinding>inflateInternal(inflater, R.layout.dialog_constrain_relation, root, attachToRoot, component);
    }

    @NonNull
    public static DialogConstrainRelationBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains through the two-argument overload below, which inflates with no parent, so the
        // root view gets no layout params from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogConstrainRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogConstrainRelationBinding>inflateInternal(inflater, R.layout.dialog_constrain_relation, null, false, component);
    }

    /**
     * For a view already inflated from this layout; passes the default component on.
     */
    public static DialogConstrainRelationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogConstrainRelationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from dialog_constrain_relation, since the static
        // bind works from that layout id.
        return (DialogConstrainRelationBinding) bind(component, view, R.layout.dialog_constrain_relation);
    }
}
