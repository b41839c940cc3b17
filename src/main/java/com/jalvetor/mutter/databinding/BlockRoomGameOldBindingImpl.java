/*
 * Concrete binding for block_room_game_old with no variables or expressions. A static table maps
 * each of the six ids to slots 1 to 6. The public constructor runs mapBindings over the inflated
 * tree, and the private one casts each slot into the parent's fields. After construction the only
 * moving part is the dirty flag, which invalidateAll sets, executeBindings clears, and
 * hasPendingBindings reads.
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
 * Resolves the 6 ids of block_room_game_old once; no variables.
 */
public class BlockRoomGameOldBindingImpl extends BlockRoomGameOldBinding {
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
        // Slots 1 to 6 follow the order of the parent constructor's parameters, from LL through
        // recyclerview.
        BlockRoomGameOldBindingImpl.sViewsWithIds.put(R.id.LL, 1);
        BlockRoomGameOldBindingImpl.sViewsWithIds.put(R.id.LL02, 2);
        BlockRoomGameOldBindingImpl.sViewsWithIds.put(R.id.close, 3);
        BlockRoomGameOldBindingImpl.sViewsWithIds.put(R.id.close02, 4);
        BlockRoomGameOldBindingImpl.sViewsWithIds.put(R.id.gameContainer, 5);
        BlockRoomGameOldBindingImpl.sViewsWithIds.put(R.id.recyclerview, 6);
    }

    public BlockRoomGameOldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 7 slots: the root at index 0 plus the six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, BlockRoomGameOldBindingImpl.sIncludes, BlockRoomGameOldBindingImpl.sViewsWithIds));
    }

    private BlockRoomGameOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class that the layout inflates at that id, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.FrameLayout) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[6]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty straight away so the first rebind runs executeBindings, which
        // here only resets the flag.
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
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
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
