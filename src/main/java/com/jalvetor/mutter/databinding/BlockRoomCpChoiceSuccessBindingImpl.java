/*
 * Finds the root and seven id'd children in one walk of the tree and hands the children to the
 * superclass fields. The public constructor maps the ids to array slots through the static table.
 * The private constructor casts each slot, clears the root tag, stores the binding on the root,
 * and calls invalidateAll to request the first pass. With no variables or expressions,
 * executeBindings only clears the dirty flag, so hasPendingBindings is true just between an
 * invalidateAll and the next pass.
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
 * Resolves the 7 ids of block_room_cp_choice_success once; no variables.
 */
public class BlockRoomCpChoiceSuccessBindingImpl extends BlockRoomCpChoiceSuccessBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Begins with every bit set, counting as pending until the first pass; invalidateAll then sets
     * it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 is the root.
        BlockRoomCpChoiceSuccessBindingImpl.sViewsWithIds.put(R.id.avatarLeft, 1);
        BlockRoomCpChoiceSuccessBindingImpl.sViewsWithIds.put(R.id.avatarRight, 2);
        BlockRoomCpChoiceSuccessBindingImpl.sViewsWithIds.put(R.id.closeText, 3);
        BlockRoomCpChoiceSuccessBindingImpl.sViewsWithIds.put(R.id.contentLayout, 4);
        BlockRoomCpChoiceSuccessBindingImpl.sViewsWithIds.put(R.id.nameLeft, 5);
        BlockRoomCpChoiceSuccessBindingImpl.sViewsWithIds.put(R.id.nameRight, 6);
        BlockRoomCpChoiceSuccessBindingImpl.sViewsWithIds.put(R.id.svgaRoomCP, 7);
    }

    public BlockRoomCpChoiceSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers the root at index 0 plus the seven ids mapped to slots 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, BlockRoomCpChoiceSuccessBindingImpl.sIncludes, BlockRoomCpChoiceSuccessBindingImpl.sViewsWithIds));
    }

    private BlockRoomCpChoiceSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the id in that slot naming a view of that class. For example, slot
        // 7 is svgaRoomCP, cast to SVGAImageView; a view of another class there would throw
        // ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.FrameLayout) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (com.opensource.svgaplayer.SVGAImageView) bindings[7]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's tag once the views are mapped.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view.
        this.setRootTag(root);
        // Marks the binding dirty and requests the first pass.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so the pass only resets the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings and invalidateAll use to write the flags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, because no variable exists to receive the value.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The request is made outside the lock; the pass it schedules brings the flags back to 0.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because the field count passed to super is 0.
        return false;
    }
}
