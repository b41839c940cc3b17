/*
 * Builds the binding for dialog_constrain_relation in three steps. A static table gives each view
 * id a slot. The public constructor has ViewDataBinding.mapBindings walk the root into an 11-slot
 * array. The private constructor passes slots 1 to 10 up to the parent fields and keeps slot 0 as
 * the root FrameLayout. The layout binds no variables, so the dirty flag only records whether a
 * rebind is pending: invalidateAll sets it to 1 and executeBindings clears it to 0.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class DialogConstrainRelationBindingImpl extends DialogConstrainRelationBinding {
    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts at -1, which is nonzero, so a pending rebind is reported even before the
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Keys are view ids and values are slot numbers; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.clRoot, 1);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.svgaEffect, 2);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.ivEffectCover, 3);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.ivHead1, 4);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.tvRelationName1, 5);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.tvNickName1, 6);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.ivHead2, 7);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.tvRelationName2, 8);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.tvNickName2, 9);
        DialogConstrainRelationBindingImpl.sViewsWithIds.put(R.id.tvExpireTime, 10);
    }

    public DialogConstrainRelationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are the root plus the ten ids above; for example, the view with
        // R.id.tvExpireTime ends in bindings[10].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, DialogConstrainRelationBindingImpl.sIncludes, DialogConstrainRelationBindingImpl.sViewsWithIds));
    }

    private DialogConstrainRelationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its field type in the parent constructor's order. A view of another
        // class under one of these ids would throw ClassCastException here.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (com.opensource.svgaplayer.SVGAImageView) bindings[2], (android.widget.ImageView) bindings[3], (com.jalvetor.mutter.view.AvatarView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (com.jalvetor.mutter.view.AvatarView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, so
        // DataBindingUtil can later find the binding from that view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and asks for a rebind, so executeBindings runs after construction.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate; clearing the flag under the lock is all the
            // work.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: every variable id is rejected and nothing is stored.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever leads to a rebind.
        return false;
    }
}
