/*
 * Concrete binding for the team-creation dialog. A static table numbers the six views that carry
 * ids, and the public constructor collects them into a 7-slot array in one pass over the tree. The
 * private constructor casts slots 1 to 6 for the superclass and keeps slot 0 as the root. The
 * layout declares no variables, so the rebind cycle only sets and clears mDirtyFlags under the
 * instance lock.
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
 * Resolves the 6 ids of create_team_dialog once; no variables.
 */
public class CreateTeamDialogBindingImpl extends CreateTeamDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Typed as a plain View, so the root may be any view class without failing the cast.
     */
    @NonNull
    private final View mboundView0;

    /**
     * -1 makes hasPendingBindings true from construction until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 6 must match the cast order below; for example, slot 1 must be an EditText.
        CreateTeamDialogBindingImpl.sViewsWithIds.put(R.id.etDesc, 1);
        CreateTeamDialogBindingImpl.sViewsWithIds.put(R.id.ivClose, 2);
        CreateTeamDialogBindingImpl.sViewsWithIds.put(R.id.tvCreate, 3);
        CreateTeamDialogBindingImpl.sViewsWithIds.put(R.id.tvGameMode, 4);
        CreateTeamDialogBindingImpl.sViewsWithIds.put(R.id.tvLabel, 5);
        CreateTeamDialogBindingImpl.sViewsWithIds.put(R.id.tvPhase, 6);
    }

    public CreateTeamDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus the six ids put in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, CreateTeamDialogBindingImpl.sIncludes, CreateTeamDialogBindingImpl.sViewsWithIds));
    }

    private CreateTeamDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of a different class under one of these ids makes its cast throw
        // ClassCastException here.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's mapping tag so that setRootTag can record this binding on the view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so executing bindings only clears the dirty flags.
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
        // Whatever variableId is passed, the result is false, because there is nothing to set.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Asks for the pending rebind; until it runs, hasPendingBindings stays true.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is never an observed change to report.
        return false;
    }
}
