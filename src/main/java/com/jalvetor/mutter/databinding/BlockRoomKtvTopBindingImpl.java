/*
 * Supplies the concrete binding for block_room_ktv_top. A static table gives each of the 21 view
 * ids a slot from 1 to 21; the public constructor lets mapBindings walk the tree and fill a
 * 22-slot array, and the private constructor casts each slot into the matching parent field. The
 * layout declares no variables, so the only state is a dirty flag that invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads, all under a lock on this instance.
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
 * Resolves the 21 ids of block_room_ktv_top once; no variables.
 */
public class BlockRoomKtvTopBindingImpl extends BlockRoomKtvTopBinding {
    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps R.id values to slots in the bindings array; built once in the static block and shared
     * by all instances.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts non-zero so the binding counts as pending from creation; every later read and write
     * happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers here must match the bindings[] indices read in the private constructor:
        // R.id.y maps to 21, and bindings[21] is cast to TextView for the last parameter.
        sViewsWithIds = new SparseIntArray();
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.a, 1);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.b, 2);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.c, 3);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.e, 4);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.g, 5);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.h, 6);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.i, 7);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.j, 8);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.k, 9);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.l, 10);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.m, 11);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.n, 12);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.o, 13);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.p, 14);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.q, 15);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.t, 16);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.u, 17);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.v, 18);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.w, 19);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.x, 20);
        BlockRoomKtvTopBindingImpl.sViewsWithIds.put(R.id.y, 21);
    }

    public BlockRoomKtvTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 22 is the 21 id slots plus slot 0, which holds the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, BlockRoomKtvTopBindingImpl.sIncludes, BlockRoomKtvTopBindingImpl.sViewsWithIds));
    }

    private BlockRoomKtvTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields and casts slots 1 to 21 in parameter order; a view whose real
        // type differs from its cast would throw ClassCastException here, before any field is
        // usable.
        super(bindingComponent, root, 0, (com.jalvetor.mutter.view.BarrageView) bindings[1], (android.widget.FrameLayout) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (com.airbnb.lottie.LottieAnimationView) bindings[5], (com.jalvetor.audioroom.widget.LyricView) bindings[6], (android.widget.FrameLayout) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (com.jalvetor.mutter.view.StageVideoView) bindings[20], (android.widget.TextView) bindings[21]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's own tag, then setRootTag records this binding on the root so it can be
        // looked up from that view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which for this layout only resets the
        // flag.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no variables to push into views, running the bindings just clears the flag, under
        // the same lock the readers use.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings run, and again after each
            // invalidateAll until the next run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every variable id is rejected and the result is false
        // for any input.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit; requestRebind is called after the lock is released so
            // scheduling never runs while holding it.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the parent received 0 local fields, so no field change ever
        // asks for a rebind.
        return false;
    }
}
