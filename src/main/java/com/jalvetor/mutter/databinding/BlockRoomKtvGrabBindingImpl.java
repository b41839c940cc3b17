/*
 * Fills the 29 view fields declared by BlockRoomKtvGrabBinding by mapping each layout id to a
 * fixed slot in an array that ViewDataBinding builds from the inflated tree. The static id table
 * is built once per class load and shared by every instance. The public constructor walks the root
 * through mapBindings, and the private constructor casts each slot into the superclass fields.
 * With no variables, expressions or observed fields, the binding cycle only moves a dirty flag:
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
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
 * Resolves the 29 ids of block_room_ktv_grab once; no variables.
 */
public class BlockRoomKtvGrabBindingImpl extends BlockRoomKtvGrabBinding {
    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each R.id to its slot in the bindings array. Slot 0 is not listed because the private
     * constructor reads the root from bindings[0].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root of the layout, kept so its tag can be reset once mapping is done.
     */
    @NonNull
    private final View mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * calls invalidateAll. Afterwards only 1 and 0 are ever stored.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots run from 1 to 29 in field order, and each number must match the index cast in the
        // private constructor. For example, R.id.a goes to slot 9, and bindings[9] is cast to
        // ImageView for field a.
        sViewsWithIds = new SparseIntArray();
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.A, 1);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.C, 2);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.D, 3);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.E, 4);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.G, 5);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.H, 6);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.I, 7);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.J, 8);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.a, 9);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.b, 10);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.c, 11);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.d, 12);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.f, 13);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.g, 14);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.h, 15);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.i, 16);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.l, 17);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.m, 18);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.n, 19);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.o, 20);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.p, 21);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.q, 22);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.r, 23);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.s, 24);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.t, 25);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.u, 26);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.v, 27);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.w, 28);
        BlockRoomKtvGrabBindingImpl.sViewsWithIds.put(R.id.y, 29);
    }

    public BlockRoomKtvGrabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 30 must be one more than the highest slot (29), because slot 0 also needs
        // room for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, BlockRoomKtvGrabBindingImpl.sIncludes, BlockRoomKtvGrabBindingImpl.sViewsWithIds));
    }

    private BlockRoomKtvGrabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing in the layout is observed. Each cast must agree
        // with both the view type in the layout and the parameter order of the superclass
        // constructor.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (com.jalvetor.mutter.view.LottieMicView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.FrameLayout) bindings[10], (android.widget.ImageView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.ImageView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.ImageView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.ImageView) bindings[20], (android.widget.ImageView) bindings[21], (com.jalvetor.mutter.view.KtvGrabLevelView) bindings[22], (android.widget.TextView) bindings[23], (com.opensource.svgaplayer.SVGAImageView) bindings[24], (com.opensource.svgaplayer.SVGAImageView) bindings[25], (com.opensource.svgaplayer.SVGAImageView) bindings[26], (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[29]);
        this.mboundView0 = (View) bindings[0];
        // Resets the root's tag now that mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on that view can find
        // this instance.
        this.setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which for this layout only clears the
        // flag again.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the flag. The lock matches the ones in
        // invalidateAll and hasPendingBindings, because Java does not guarantee that a plain long
        // write is atomic across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns false, whatever id or value is passed, since the layout declares no
        // variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the dirty bit before requestRebind so the scheduled pass finds work pending.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no field change ever triggers a rebind. The
        // constructor registered 0 local fields.
        return false;
    }
}
