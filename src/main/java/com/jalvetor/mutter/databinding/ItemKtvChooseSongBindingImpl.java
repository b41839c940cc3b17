/*
 * Builds the concrete binding for item_ktv_choose_song. mapBindings gathers the root and eight
 * id'd views into a nine-slot array, and slots 1 to 8 go to the superclass constructor. The object
 * holds no variables, so its state is one dirty flag. invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it under the same lock.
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
 * Resolves the 8 ids of item_ktv_choose_song once; no variables.
 */
public class ItemKtvChooseSongBindingImpl extends ItemKtvChooseSongBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * All bits stay set until the constructor's invalidateAll narrows the value to 1; either way
     * the binding reports pending work.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value is the array index the private constructor reads: R.id.a fills bindings[1] and
        // R.id.i fills bindings[8].
        ItemKtvChooseSongBindingImpl.sViewsWithIds.put(R.id.a, 1);
        ItemKtvChooseSongBindingImpl.sViewsWithIds.put(R.id.c, 2);
        ItemKtvChooseSongBindingImpl.sViewsWithIds.put(R.id.d, 3);
        ItemKtvChooseSongBindingImpl.sViewsWithIds.put(R.id.e, 4);
        ItemKtvChooseSongBindingImpl.sViewsWithIds.put(R.id.f, 5);
        ItemKtvChooseSongBindingImpl.sViewsWithIds.put(R.id.g, 6);
        ItemKtvChooseSongBindingImpl.sViewsWithIds.put(R.id.h, 7);
        ItemKtvChooseSongBindingImpl.sViewsWithIds.put(R.id.i, 8);
    }

    public ItemKtvChooseSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 equals the eight ids plus the root; a larger table needs a larger count and a matching
        // cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, ItemKtvChooseSongBindingImpl.sIncludes, ItemKtvChooseSongBindingImpl.sViewsWithIds));
    }

    private ItemKtvChooseSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast fails with ClassCastException if the layout's view for that id is not of the
        // stated class.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ProgressBar) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]);
        this.mboundView0 = (View) bindings[0];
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
        // Every variable id is refused, so the method returns false for any input.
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
