/*
 * Concrete binding for block_set_team. The id table assigns CL, teamDestory, teamList and
 * teamStart to slots 1 to 4, ViewDataBinding.mapBindings fills a five-slot array from the inflated
 * tree, and the private constructor casts each slot into the matching parent field. With no
 * variables or observed fields, its behaviour comes down to a dirty flag. invalidateAll sets the
 * flag and requests a rebind, and executeBindings clears it.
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
 * Resolves the 4 ids of block_set_team once; no variables.
 */
public class BlockSetTeamBindingImpl extends BlockSetTeamBinding {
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
        BlockSetTeamBindingImpl.sViewsWithIds.put(R.id.CL, 1);
        BlockSetTeamBindingImpl.sViewsWithIds.put(R.id.teamDestory, 2);
        BlockSetTeamBindingImpl.sViewsWithIds.put(R.id.teamList, 3);
        BlockSetTeamBindingImpl.sViewsWithIds.put(R.id.teamStart, 4);
    }

    public BlockSetTeamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 leaves slot 0 for the root and slots 1 to 4 for the mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, BlockSetTeamBindingImpl.sIncludes, BlockSetTeamBindingImpl.sViewsWithIds));
    }

    private BlockSetTeamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order 1 to 4 matches the slot numbers put in the static block, so changing a slot
        // number there requires changing its index here.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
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
            // Reads the flag under the same lock that invalidateAll and executeBindings use.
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
        // Called outside the lock, after the flag is already set, so the scheduled pass sees
        // pending work.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
