/*
 * Implements the activity_ktv_grab_end binding. The static block gives each of the layout's ids a
 * slot, and mapBindings gathers the matching views into a fifteen-slot array with the root in slot
 * 0. The private constructor casts slots 1 to 14 to the types the superclass constructor expects
 * and keeps slot 0 as mboundView0. Rebinding has nothing to evaluate: executeBindings only resets
 * mDirtyFlags, and that field alone decides hasPendingBindings.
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
 * Resolves the 14 ids of activity_ktv_grab_end once; no variables.
 */
public class ActivityKtvGrabEndBindingImpl extends ActivityKtvGrabEndBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Typed as a plain View, so the root may be any view type without changing this cast.
     */
    @NonNull
    private final View mboundView0;

    /**
     * All bits stay set until the constructor's invalidateAll lowers the value to 1, and
     * executeBindings then sets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of these puts. For example, R.id.expProgress maps to 9, so
        // bindings[9] is the view cast to ProgressBar in the constructor.
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.backButton, 1);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.beLightUpEmptyView, 2);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.beLightUpRecycler, 3);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.carrySingCount, 4);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.carrySingTitle, 5);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.challengeCount, 6);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.challengeTitle, 7);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.expHint, 8);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.expProgress, 9);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.levelIcon, 10);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.levelView, 11);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.lightUpEmptyView, 12);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.lightUpRecycler, 13);
        ActivityKtvGrabEndBindingImpl.sViewsWithIds.put(R.id.noRecordView, 14);
    }

    public ActivityKtvGrabEndBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots hold the root in slot 0 plus the fourteen mapped ids, the highest of which
        // is slot 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, ActivityKtvGrabEndBindingImpl.sIncludes, ActivityKtvGrabEndBindingImpl.sViewsWithIds));
    }

    private ActivityKtvGrabEndBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.view.View) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.ProgressBar) bindings[9], (android.widget.ImageView) bindings[10], (com.jalvetor.mutter.view.KtvGrabLevelView) bindings[11], (android.view.View) bindings[12], (androidx.recyclerview.widget.RecyclerView) bindings[13], (android.view.View) bindings[14]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's plain tag after mapBindings has used it; setRootTag keeps this binding
        // on the root under a separate key.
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
        // The flag ends up false whatever id is passed, so every variable is rejected.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Sets the flags before requesting the rebind, so hasPendingBindings is true until the
        // runtime runs executeBindings.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
