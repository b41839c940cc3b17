/*
 * Concrete binding for block_room_wish. The ids a, c, d and e map to slots 1 through 4,
 * ViewDataBinding.mapBindings collects them and the root into a five-slot array, and the private
 * constructor casts the slots into the parent's four fields. A dirty flag is the only mutable
 * state, because there are no variables or observed fields; invalidateAll sets it and
 * executeBindings clears it.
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
 * Resolves the 4 ids of block_room_wish once; no variables.
 */
public class BlockRoomWishBindingImpl extends BlockRoomWishBinding {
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
        // Slots follow the field order rather than the id letters, so R.id.c is slot 2. Each slot
        // must match the index cast in the private constructor.
        BlockRoomWishBindingImpl.sViewsWithIds.put(R.id.a, 1);
        BlockRoomWishBindingImpl.sViewsWithIds.put(R.id.c, 2);
        BlockRoomWishBindingImpl.sViewsWithIds.put(R.id.d, 3);
        BlockRoomWishBindingImpl.sViewsWithIds.put(R.id.e, 4);
    }

    public BlockRoomWishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is one more than the highest slot, 4, which leaves slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, BlockRoomWishBindingImpl.sIncludes, BlockRoomWishBindingImpl.sViewsWithIds));
    }

    private BlockRoomWishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is cast to Banner and passed as a, matching the slot put for R.id.a.
        super(bindingComponent, root, 0, (com.youth.banner.Banner) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        variableSet = false;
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
        return false;
    }
}
