/*
 * Concrete binding for dialog_room_cp_bind. The ids of a to h map to slots 1 to 8, mapBindings
 * fills a nine-slot array from the root's tree, and the private constructor casts those slots into
 * the parent's fields and keeps slot 0 as the root. One dirty flag drives rebinding: invalidateAll
 * sets it and requests a rebind, executeBindings clears it without writing any view, and
 * hasPendingBindings reports it.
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
 * Resolves the 8 ids of dialog_room_cp_bind once; no variables.
 */
public class DialogRoomCpBindBindingImpl extends DialogRoomCpBindBinding {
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
        DialogRoomCpBindBindingImpl.sViewsWithIds.put(R.id.a, 1);
        DialogRoomCpBindBindingImpl.sViewsWithIds.put(R.id.b, 2);
        DialogRoomCpBindBindingImpl.sViewsWithIds.put(R.id.c, 3);
        DialogRoomCpBindBindingImpl.sViewsWithIds.put(R.id.d, 4);
        DialogRoomCpBindBindingImpl.sViewsWithIds.put(R.id.e, 5);
        DialogRoomCpBindBindingImpl.sViewsWithIds.put(R.id.f, 6);
        DialogRoomCpBindBindingImpl.sViewsWithIds.put(R.id.g, 7);
        DialogRoomCpBindBindingImpl.sViewsWithIds.put(R.id.h, 8);
    }

    public DialogRoomCpBindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one slot for the root at index 0 plus the eight mapped slots 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, DialogRoomCpBindBindingImpl.sIncludes, DialogRoomCpBindBindingImpl.sViewsWithIds));
    }

    private DialogRoomCpBindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view that carries that id in the layout; a mismatch
        // throws ClassCastException while the binding is being built.
        super(bindingComponent, root, 0, (com.jalvetor.mutter.view.RoundImageView) bindings[1], (com.jalvetor.mutter.view.RoundImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root, so a
        // later lookup of that view's binding returns this instance instead of building another.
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
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
