/*
 * Builds DialogFragmentChaooseSoneChildFragmentBinding from the view tree. mapBindings fills a
 * five-entry array using the ids registered in the static block, and the private constructor casts
 * slots 1 to 4 into the base fields and keeps slot 0 as the root. With no observed fields, the
 * binding's only state is mDirtyFlags. invalidateAll sets it to 1 and executeBindings sets it back
 * to 0, and hasPendingBindings reads it under the same lock.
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
 * Resolves the 4 ids of dialog_fragment_chaoose_sone_child_fragment once; no variables.
 */
public class DialogFragmentChaooseSoneChildFragmentBindingImpl extends DialogFragmentChaooseSoneChildFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Holds all ones until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogFragmentChaooseSoneChildFragmentBindingImpl.sViewsWithIds.put(R.id.ivNoData, 1);
        DialogFragmentChaooseSoneChildFragmentBindingImpl.sViewsWithIds.put(R.id.recyclerView, 2);
        DialogFragmentChaooseSoneChildFragmentBindingImpl.sViewsWithIds.put(R.id.smartRefreshLayout, 3);
        DialogFragmentChaooseSoneChildFragmentBindingImpl.sViewsWithIds.put(R.id.tvNo, 4);
    }

    public DialogFragmentChaooseSoneChildFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 is root slot 0 plus ids 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, DialogFragmentChaooseSoneChildFragmentBindingImpl.sIncludes, DialogFragmentChaooseSoneChildFragmentBindingImpl.sViewsWithIds));
    }

    private DialogFragmentChaooseSoneChildFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the layout, slot 2 must be a RecyclerView and slot 3 a SmartRefreshLayout, or the
        // cast throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3], (android.widget.TextView) bindings[4]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Leaves the flag at 1 with a rebind requested, so hasPendingBindings stays true until
        // executeBindings runs.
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
        // No variable id is recognised, so every call returns false.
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
