/*
 * Fills the RoomKtvGrabToneTuningDialogBinding fields from a view tree and keeps the single dirty
 * flag the base class consults. sViewsWithIds maps each resource id to an array slot. The public
 * constructor has ViewDataBinding.mapBindings walk the root into a 27-slot array, with the root in
 * slot 0, and the private constructor casts slots 1 to 26 into the parent's parameters. With no
 * layout variables or observed fields, setVariable accepts no id, onFieldChange reports no change,
 * and executeBindings only clears the flag.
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
 * Resolves the 26 ids of room_ktv_grab_tone_tuning_dialog once; no variables.
 */
public class RoomKtvGrabToneTuningDialogBindingImpl extends RoomKtvGrabToneTuningDialogBinding {
    /**
     * No included binding layouts are mapped, so mapBindings receives null for its include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps resource id to array slot. Slots start at 1 because mapBindings puts the root at 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts at -1, with all bits set, so the binding already counts as pending before the
     * constructor's invalidateAll. invalidateAll sets it to 1 and executeBindings sets it to 0.
     * All reads and writes lock on this, so calls from different threads see one value.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.h goes to slot 10; after mapping, bindings[10] holds that view and is
        // cast to SeekBar for field h. Each slot number here must match the cast and parameter
        // position in the private constructor.
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.E, 1);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.G, 2);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.H, 3);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.b, 4);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.c, 5);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.d, 6);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.e, 7);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.f, 8);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.g, 9);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.h, 10);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.i, 11);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.j, 12);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.k, 13);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.l, 14);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.m, 15);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.q, 16);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.r, 17);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.s, 18);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.o, 19);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.p, 20);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.y, 21);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.z, 22);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.A, 23);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.B, 24);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.C, 25);
        RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.D, 26);
    }

    public RoomKtvGrabToneTuningDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size: 26 mapped ids plus the root in slot 0. A view whose id is not
        // found in the tree leaves its slot null, and that null is passed on as is.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, RoomKtvGrabToneTuningDialogBindingImpl.sIncludes, RoomKtvGrabToneTuningDialogBindingImpl.sViewsWithIds));
    }

    private RoomKtvGrabToneTuningDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. A view whose real type
        // differs from its cast throws ClassCastException here, before any field is set.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.FrameLayout) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.SeekBar) bindings[10], (android.widget.SeekBar) bindings[11], (android.widget.SeekBar) bindings[12], (com.jalvetor.mutter.view.SwitchView) bindings[13], (com.jalvetor.mutter.view.SwitchView) bindings[14], (com.jalvetor.mutter.view.SwitchView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.view.View) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[26]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's plain tag, which the data binding layout uses to mark the root for
        // mapping, and frees it for other use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view returns
        // this instance.
        this.setRootTag(root);
        // Runs last so that the rebind it requests only ever sees a fully built object.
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
