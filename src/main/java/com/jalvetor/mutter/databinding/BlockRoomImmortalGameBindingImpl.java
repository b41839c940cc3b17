/*
 * Concrete binding for block_room_immortal_game that has no variables. A static table gives each
 * of ten ids a slot from 1 to 10. mapBindings fills an 11-element array from the inflated tree,
 * and the private constructor casts each slot into the parent's matching field. The dirty flag,
 * set by invalidateAll and cleared by executeBindings under this object's lock, is the only state
 * that changes afterwards.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Resolves the 10 ids of block_room_immortal_game once; no variables.
 */
public class BlockRoomImmortalGameBindingImpl extends BlockRoomImmortalGameBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids pair with slots 1 to 10 in field order. The table skips d just as the fields do, so
        // e takes slot 4.
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.a, 1);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.b, 2);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.c, 3);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.e, 4);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.f, 5);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.g, 6);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.h, 7);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.i, 8);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.j, 9);
        BlockRoomImmortalGameBindingImpl.sViewsWithIds.put(R.id.k, 10);
    }

    public BlockRoomImmortalGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is root slot 0 plus the ten ids, so k at slot 10 is the last valid index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, BlockRoomImmortalGameBindingImpl.sIncludes, BlockRoomImmortalGameBindingImpl.sViewsWithIds));
    }

    private BlockRoomImmortalGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two ConstraintLayouts, a FrameLayout and seven TextViews are cast in slot order. A type
        // mismatch in the layout throws ClassCastException here.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.FrameLayout) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's tag is cleared, setRootTag records this binding on the root.
        this.setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the binding counts as pending until
        // executeBindings clears it.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so resetting the flag completes the pass.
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
        boolean variableSet = true;
        variableSet = false;
        // No variables are declared, so every id is refused.
        return variableSet;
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
        // Zero local fields means no change notification leads to a rebind.
        return false;
    }
}
