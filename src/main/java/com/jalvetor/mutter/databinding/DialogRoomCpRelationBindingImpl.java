/*
 * Concrete binding for dialog_room_cp_relation. A static table gives each of the thirteen view ids
 * a slot from 1 to 13, mapBindings walks the inflated tree once to fill a 14-slot array with the
 * root in slot 0, and the private constructor casts those slots into the superclass fields. The
 * layout has no variables or observed fields, so the rebind cycle only moves a dirty flag:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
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
 * Resolves the 13 ids of dialog_room_cp_relation once; no variables.
 */
public class DialogRoomCpRelationBindingImpl extends DialogRoomCpRelationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value is an index into the array that mapBindings returns, for example R.id.g maps
        // to 6, so bindings[6] becomes field g.
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.a, 1);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.b, 2);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.c, 3);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.d, 4);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.e, 5);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.g, 6);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.h, 7);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.i, 8);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.j, 9);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.k, 10);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.m, 11);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.n, 12);
        DialogRoomCpRelationBindingImpl.sViewsWithIds.put(R.id.o, 13);
    }

    public DialogRoomCpRelationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 is the 13 mapped ids plus slot 0 for the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, DialogRoomCpRelationBindingImpl.sIncludes, DialogRoomCpRelationBindingImpl.sViewsWithIds));
    }

    private DialogRoomCpRelationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class used in the layout, or construction throws
        // ClassCastException, and the index order must follow the table in the static block.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (com.jalvetor.mutter.view.RoundImageView) bindings[2], (com.jalvetor.mutter.view.RoundImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13]);
        this.mboundView0 = (View) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, before setRootTag stores
        // this binding on that view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs last, so the first rebind is requested only after every field has been assigned.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Reads and writes of the flag share this lock, so a change made on one thread is seen on
        // another.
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
        // Returns false for every variable id, because the layout declares no variables.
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
