/*
 * Creates RoomKtvToneTuningDialogBinding from a view tree. A static table gives each of the 31 ids
 * a slot from 1 to 31. The public constructor has mapBindings fill a 32-slot array, with the root
 * at 0, and the private one casts each slot to the matching parameter of the parent constructor,
 * then tags the root and requests a first pass. Because the layout has no variables or
 * observables, setVariable refuses every id, onFieldChange reports nothing, and executeBindings
 * only resets the dirty flag that hasPendingBindings reads.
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
 * Resolves the 31 ids of room_ktv_tone_tuning_dialog once; no variables.
 */
public class RoomKtvToneTuningDialogBindingImpl extends RoomKtvToneTuningDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    private long mDirtyFlags = -1L;

    static {
        // No included binding layouts are mapped.
        sIncludes = null;
        // Slots start at 1, since slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.indicatorAdjust, 1);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.indicatorEffect, 2);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.ivMicVolume, 3);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.ivRising, 4);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.ivSingVolume, 5);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.layoutEffectPanel, 6);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.layoutMicPanel, 7);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.layoutSingPanel, 8);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.seekMicVolume, 9);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.seekMusicVolume, 10);
        // For example, R.id.seekRising goes to slot 11; the private constructor casts bindings[11]
        // to SeekBar and passes it eleventh, which lands in field seekRising. Reordering this
        // table without reordering the casts would send views to the wrong fields or fail a cast.
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.seekRising, 11);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.seekSingMicVolume, 12);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.switchChorus, 13);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.switchOriginal, 14);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tone2, 15);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tone3, 16);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tone4, 17);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tone5, 18);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tone6, 19);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tone7, 20);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tone8, 21);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.toneOriginal, 22);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvEnd, 23);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvMicVolume, 24);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvMusicVolume, 25);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvReset, 26);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvResetTone, 27);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvRising, 28);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvSingMicVolume, 29);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvTabAdjust, 30);
        RoomKtvToneTuningDialogBindingImpl.sViewsWithIds.put(R.id.tvTabEffect, 31);
    }

    public RoomKtvToneTuningDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the array size: 31 ids plus the root. An id absent from the tree leaves its slot
        // null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, RoomKtvToneTuningDialogBindingImpl.sIncludes, RoomKtvToneTuningDialogBindingImpl.sViewsWithIds));
    }

    private RoomKtvToneTuningDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. Each cast must agree with the real view type at that slot,
        // or a ClassCastException is thrown before any field is set.
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.view.View) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.FrameLayout) bindings[6], (android.widget.FrameLayout) bindings[7], (android.widget.FrameLayout) bindings[8], (android.widget.SeekBar) bindings[9], (android.widget.SeekBar) bindings[10], (android.widget.SeekBar) bindings[11], (android.widget.SeekBar) bindings[12], (com.jalvetor.mutter.view.SwitchView) bindings[13], (com.jalvetor.mutter.view.SwitchView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[31]);
        this.mboundView0 = (View) bindings[0];
        // Clears the layout's marker tag on the root after mapping.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding on the root find this instance.
        this.setRootTag(root);
        // Done last so the scheduled pass sees all fields already assigned.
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
