/*
 * Concrete binding for the pay-type choice layout, with no data variables. mapBindings collects a
 * three-slot array: the two ids registered in the static block land at slots 1 and 2 and become
 * wxLayout and aliLayout, while slot 0 is the root FrameLayout. mDirtyFlags is the only mutable
 * state, set by invalidateAll and cleared by executeBindings under this object's lock.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class DialogPayTypeChoiceLayoutBindingImpl extends DialogPayTypeChoiceLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogPayTypeChoiceLayoutBindingImpl.sViewsWithIds.put(R.id.llDialogPayTypeWx, 1);
        DialogPayTypeChoiceLayoutBindingImpl.sViewsWithIds.put(R.id.llDialogPayTypeAli, 2);
    }

    public DialogPayTypeChoiceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root slot plus the two ids; the field named wxLayout receives the view with id
        // llDialogPayTypeWx through slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, DialogPayTypeChoiceLayoutBindingImpl.sIncludes, DialogPayTypeChoiceLayoutBindingImpl.sViewsWithIds));
    }

    private DialogPayTypeChoiceLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.view.View) bindings[2]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Asks the library to schedule executeBindings rather than running it here, so the flag
        // stays set until that pass runs.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
