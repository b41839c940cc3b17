/*
 * Fills the nine view fields of BlockRoomKtvGrabLyricBinding by looking up each id's slot in a
 * static table shared by all instances and casting that slot of the array built by mapBindings.
 * The public constructor walks the tree, and the private one does the casts and keeps slot 0 as
 * the root. There are no variables or observed fields, so the binding cycle only sets, clears and
 * reports a dirty flag, each under a lock on the instance.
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
 * Resolves the 9 ids of block_room_ktv_grab_lyric once; no variables.
 */
public class BlockRoomKtvGrabLyricBindingImpl extends BlockRoomKtvGrabLyricBinding {
    /**
     * Null because no other binding layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Id-to-slot table. Slot 0 is reserved for the root and is not listed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll. Afterwards
     * only 1 or 0 is stored.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 9 follow field order. For example, R.id.rvList maps to 8, and bindings[8] is
        // cast to RecyclerView for rvList.
        sViewsWithIds = new SparseIntArray();
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.btnCarry, 1);
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.btnGrab, 2);
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.layCarry, 3);
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.layCountdown, 4);
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.layLyric, 5);
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.lyricView, 6);
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.pitchView, 7);
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.rvList, 8);
        BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds.put(R.id.tvProgress, 9);
    }

    public BlockRoomKtvGrabLyricBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the highest slot, 9, plus one for the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, BlockRoomKtvGrabLyricBindingImpl.sIncludes, BlockRoomKtvGrabLyricBindingImpl.sViewsWithIds));
    }

    private BlockRoomKtvGrabLyricBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing is observed. The casts must follow the superclass
        // parameter order and match each layout element's type.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.view.View) bindings[3], (android.widget.FrameLayout) bindings[4], (android.view.View) bindings[5], (com.jalvetor.audioroom.widget.LyricView) bindings[6], (com.jalvetor.audioroom.widget.pitchview.ZegoPitchView) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[8], (android.widget.TextView) bindings[9]);
        this.mboundView0 = (View) bindings[0];
        // Resets the root's tag after mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
        this.setRootTag(root);
        // Sets the flag and schedules a rebind, which here only clears it again.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so the pass only clears the flag. The lock matters because a plain long
        // write is not guaranteed atomic across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and after each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id or value, since the layout declares no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind so the pass finds work pending.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no change triggers a rebind. The constructor
        // registered 0 local fields.
        return false;
    }
}
