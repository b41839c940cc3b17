/*
 * Concrete binding for dialog_room_share. A static table gives the five view ids slots 1 to 5,
 * mapBindings fills a six-slot array with the root at slot 0, and the constructor casts the slots
 * into the superclass fields. With no variables and no observed fields, invalidateAll sets a dirty
 * flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is set.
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
 * Resolves the 5 ids of dialog_room_share once; no variables.
 */
public class DialogRoomShareBindingImpl extends DialogRoomShareBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogRoomShareBindingImpl.sViewsWithIds.put(R.id.clMore, 1);
        DialogRoomShareBindingImpl.sViewsWithIds.put(R.id.recyclerView0, 2);
        DialogRoomShareBindingImpl.sViewsWithIds.put(R.id.recyclerViewShare, 3);
        DialogRoomShareBindingImpl.sViewsWithIds.put(R.id.tvSend, 4);
        // vWTop goes to slot 5, which becomes the last constructor argument and is cast to plain
        // View.
        DialogRoomShareBindingImpl.sViewsWithIds.put(R.id.vWTop, 5);
    }

    public DialogRoomShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the five mapped ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, DialogRoomShareBindingImpl.sIncludes, DialogRoomShareBindingImpl.sViewsWithIds));
    }

    private DialogRoomShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.TextView) bindings[4], (android.view.View) bindings[5]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Called after the fields are set, so the requested rebind sees a fully built binding.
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
            // True from construction until the first executeBindings, because invalidateAll leaves
            // the flag at 1.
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
