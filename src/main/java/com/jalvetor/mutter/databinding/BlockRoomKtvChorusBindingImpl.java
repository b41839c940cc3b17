/*
 * Concrete binding for block_room_ktv_chorus that finds sixteen views once and binds no data. The
 * static id table fixes each view's slot, mapBindings fills a 17-element array from the inflated
 * tree, and the private constructor casts every slot into the parent's fields. After that, a
 * single dirty flag guarded by this object's lock records whether a rebind is pending.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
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
 * Resolves the 16 ids of block_room_ktv_chorus once; no variables.
 */
public class BlockRoomKtvChorusBindingImpl extends BlockRoomKtvChorusBinding {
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
        // Slot numbers run 1 to 16 in the same order as the parent constructor's parameters.
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.barrageLayout, 1);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.barrageView, 2);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.includeChorusAvatar, 3);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.lyricView, 4);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.pbSongLoad, 5);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.preSingLabel, 6);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvChooseSong, 7);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvChorusNum, 8);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvJoinChorus, 9);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvOrderedSongs, 10);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvPreSinger, 11);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvPreSongName, 12);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvSongLoad, 13);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvSongProgress, 14);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvToneTuning, 15);
        BlockRoomKtvChorusBindingImpl.sViewsWithIds.put(R.id.tvTotalScore, 16);
    }

    public BlockRoomKtvChorusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is root slot 0 plus sixteen ids. For example, tvTotalScore at slot 16 is the last
        // valid index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, BlockRoomKtvChorusBindingImpl.sIncludes, BlockRoomKtvChorusBindingImpl.sViewsWithIds));
    }

    private BlockRoomKtvChorusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 4 are cast to BarrageView and LyricView, so those classes must be what the
        // layout inflates at those ids. Slot 5 is the lone ProgressBar.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (com.jalvetor.mutter.view.BarrageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (com.jalvetor.audioroom.widget.LyricView) bindings[4], (android.widget.ProgressBar) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's tag before the binding is recorded on it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        this.setRootTag(root);
        // Leaves the flag at 1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, resetting the flag is the entire bind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the lock used for every write to it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        variableSet = false;
        // No variables are declared here, so every id gets false.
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
        // No local fields are observed, so this never triggers a rebind.
        return false;
    }
}
