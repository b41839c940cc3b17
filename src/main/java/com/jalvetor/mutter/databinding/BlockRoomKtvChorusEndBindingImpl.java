/*
 * Concrete binding for block_room_ktv_chorus_end that has no variables. A static table gives nine
 * ids the slots 1 to 9. mapBindings fills a 10-element array from the inflated tree, and the
 * private constructor casts each slot into the parent's field of the same position. Once
 * constructed, the only changing state is the dirty flag, which invalidateAll sets and
 * executeBindings clears under this object's lock.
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
 * Resolves the 9 ids of block_room_ktv_chorus_end once; no variables.
 */
public class BlockRoomKtvChorusEndBindingImpl extends BlockRoomKtvChorusEndBinding {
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
        // Slots follow the parent's parameter order, so c takes 1 and o takes 9.
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.c, 1);
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.e, 2);
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.h, 3);
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.j, 4);
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.k, 5);
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.l, 6);
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.m, 7);
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.n, 8);
        BlockRoomKtvChorusEndBindingImpl.sViewsWithIds.put(R.id.o, 9);
    }

    public BlockRoomKtvChorusEndBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is root slot 0 plus the nine ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, BlockRoomKtvChorusEndBindingImpl.sIncludes, BlockRoomKtvChorusEndBindingImpl.sViewsWithIds));
    }

    private BlockRoomKtvChorusEndBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two ImageViews, a LinearLayout and six TextViews are cast in slot order. A type mismatch
        // in the layout throws ClassCastException during construction.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the binding counts as pending until
        // executeBindings resets it.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that guards both writes to the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        variableSet = false;
        // The layout declares no variables, so every id is refused with false.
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
        // Zero local fields are observed, so no change notification ever leads to a rebind.
        return false;
    }
}
