/*
 * Finds the root and five id'd children in one walk of the tree and hands the children to the
 * superclass fields. The public constructor maps the ids to slots 1 to 5. The private constructor
 * casts each slot, clears the root tag, stores the binding on the root, and calls invalidateAll to
 * request the first pass. Because there are no variables or expressions, executeBindings only
 * clears the dirty flag, so hasPendingBindings is true just between an invalidateAll and the next
 * pass.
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
 * Resolves the 5 ids of block_room_game_level_up_guide once; no variables.
 */
public class BlockRoomGameLevelUpGuideBindingImpl extends BlockRoomGameLevelUpGuideBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * All bits set means the binding is pending from construction until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 1 because slot 0 is the root.
        BlockRoomGameLevelUpGuideBindingImpl.sViewsWithIds.put(R.id.levelUpGuideText, 1);
        BlockRoomGameLevelUpGuideBindingImpl.sViewsWithIds.put(R.id.topCloseGuide, 2);
        BlockRoomGameLevelUpGuideBindingImpl.sViewsWithIds.put(R.id.topToggleButton, 3);
        BlockRoomGameLevelUpGuideBindingImpl.sViewsWithIds.put(R.id.topToggleIcon, 4);
        BlockRoomGameLevelUpGuideBindingImpl.sViewsWithIds.put(R.id.topToggleText, 5);
    }

    public BlockRoomGameLevelUpGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers the root at index 0 plus the five ids in slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, BlockRoomGameLevelUpGuideBindingImpl.sIncludes, BlockRoomGameLevelUpGuideBindingImpl.sViewsWithIds));
    }

    private BlockRoomGameLevelUpGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the id in that slot names a view of that class. For example, slot 4 is
        // topToggleIcon, cast to ImageView; a mismatch throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.view.View) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's tag after the views are mapped.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from it.
        this.setRootTag(root);
        // Sets the dirty flag to 1 and requests the first pass.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that executeBindings and invalidateAll use to write the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected with false, and the value is ignored.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The request is made outside the lock; the pass it schedules returns the flags to 0.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because no observable field is registered.
        return false;
    }
}
