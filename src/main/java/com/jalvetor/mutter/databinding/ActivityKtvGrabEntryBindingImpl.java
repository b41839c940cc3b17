/*
 * Implements the activity_ktv_grab_entry binding. The static block maps each id to a slot, and
 * mapBindings fills a thirteen-slot array with the root in slot 0. The private constructor casts
 * slots 1 to 12 into the superclass fields in order. With no variables, setVariable returns false
 * for every id, onFieldChange reports no change, and executeBindings only resets mDirtyFlags, the
 * single value hasPendingBindings reads.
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
 * Resolves the 12 ids of activity_ktv_grab_entry once; no variables.
 */
public class ActivityKtvGrabEntryBindingImpl extends ActivityKtvGrabEntryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll sets the value to 1, and
     * executeBindings then resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here line up with the casts in the private constructor. For example, R.id.d
        // maps to slot 4, and bindings[4] is cast to KtvGrabLevelView.
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.a, 1);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.b, 2);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.c, 3);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.d, 4);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.e, 5);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.f, 6);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.g, 7);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.h, 8);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.j, 9);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.k, 10);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.l, 11);
        ActivityKtvGrabEntryBindingImpl.sViewsWithIds.put(R.id.m, 12);
    }

    public ActivityKtvGrabEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover the root plus twelve ids, and the largest slot used is 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, ActivityKtvGrabEntryBindingImpl.sIncludes, ActivityKtvGrabEntryBindingImpl.sViewsWithIds));
    }

    private ActivityKtvGrabEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.FrameLayout) bindings[2], (android.widget.ImageView) bindings[3], (com.jalvetor.mutter.view.KtvGrabLevelView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12]);
        this.mboundView0 = (View) bindings[0];
        // Clears the plain tag that mapBindings consumed; setRootTag then stores this binding on
        // the root under its own key.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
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
        // The binding is marked dirty before the rebind is requested, so hasPendingBindings
        // returns true until the scheduled executeBindings runs.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
