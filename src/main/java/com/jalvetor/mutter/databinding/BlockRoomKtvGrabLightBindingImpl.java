/*
 * Fills the six view fields of BlockRoomKtvGrabLightBinding from an array that ViewDataBinding
 * builds by walking the inflated tree, using a static table of id-to-slot entries shared by all
 * instances. The public constructor maps the tree, and the private one casts slots 1 to 6 into the
 * superclass fields and keeps slot 0 as the root. With no variables or observed fields, binding
 * only sets and clears a dirty flag under a lock.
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
 * Resolves the 6 ids of block_room_ktv_grab_light once; no variables.
 */
public class BlockRoomKtvGrabLightBindingImpl extends BlockRoomKtvGrabLightBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Id-to-slot table. Slot 0 is left out because bindings[0] holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * All bits set, so the binding is already pending before invalidateAll runs. After that only 1
     * or 0 is stored.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 6 follow the field order. For example, R.id.svgaGrab maps to 4, and
        // bindings[4] is cast to SVGAImageView.
        sViewsWithIds = new SparseIntArray();
        BlockRoomKtvGrabLightBindingImpl.sViewsWithIds.put(R.id.ivGrab, 1);
        BlockRoomKtvGrabLightBindingImpl.sViewsWithIds.put(R.id.ivLightUp, 2);
        BlockRoomKtvGrabLightBindingImpl.sViewsWithIds.put(R.id.ivResult, 3);
        BlockRoomKtvGrabLightBindingImpl.sViewsWithIds.put(R.id.svgaGrab, 4);
        BlockRoomKtvGrabLightBindingImpl.sViewsWithIds.put(R.id.tvCountdown, 5);
        BlockRoomKtvGrabLightBindingImpl.sViewsWithIds.put(R.id.tvQuickMatch, 6);
    }

    public BlockRoomKtvGrabLightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 is one more than the highest slot, 6, because slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, BlockRoomKtvGrabLightBindingImpl.sIncludes, BlockRoomKtvGrabLightBindingImpl.sViewsWithIds));
    }

    private BlockRoomKtvGrabLightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing is observed. Each cast must match both the layout element
        // and the superclass parameter order.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (com.opensource.svgaplayer.SVGAImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        this.mboundView0 = (View) bindings[0];
        // Resets the root's tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding can return it for that
        // view.
        this.setRootTag(root);
        // Sets the flag and schedules a rebind, which here only clears it.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag. The lock pairs with the other flag accesses, since a plain long
        // write is not guaranteed atomic across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first binding pass and after each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since the layout has no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind so the scheduled pass sees pending work.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }
}
