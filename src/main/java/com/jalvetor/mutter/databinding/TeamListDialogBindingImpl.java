/*
 * Concrete binding for team_list_dialog. The constructor maps the root and recyclerView out of the
 * inflated tree and marks itself dirty. Nothing in this class binds expressions to views, so
 * executeBindings only clears the dirty flags. setListener stores the TeamListDialog, sets the
 * flag and requests a pass that does no view work.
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
 * Resolves the 1 ids of team_list_dialog once; variables: listener.
 */
public class TeamListDialogBindingImpl extends TeamListDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts at -1 so a pass is pending from creation; invalidateAll then sets it to 1 and
     * executeBindings to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // recyclerView goes to slot 1, which the private constructor casts and hands to the
        // superclass.
        TeamListDialogBindingImpl.sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public TeamListDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and recyclerView at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, TeamListDialogBindingImpl.sIncludes, TeamListDialogBindingImpl.sViewsWithIds));
    }

    private TeamListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flags is the whole pass; afterwards
            // hasPendingBindings returns false.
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
        // Variable id 8 is the only one taken here; any other id returns false and leaves
        // mListener unchanged.
        if (8 == variableId) {
            setListener((com.jalvetor.mutter.ui.room.dialog.TeamListDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable com.jalvetor.mutter.ui.room.dialog.TeamListDialog listener) {
        // A null listener is stored as is. The rebind it requests changes no view.
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
