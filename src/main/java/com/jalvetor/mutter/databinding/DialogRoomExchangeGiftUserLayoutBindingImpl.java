/*
 * Concrete binding for dialog_room_exchange_gift_user_layout. Its id table maps the single
 * RecyclerView to slot 1, mapBindings fills a two-slot array with the root at slot 0, and the
 * constructor casts slot 1 into the superclass field. The dialog variable is stored only by
 * setDialog, and since executeBindings only clears the dirty flag, setting the variable changes no
 * view.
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
 * Resolves the 1 ids of dialog_room_exchange_gift_user_layout once; holds dialog.
 */
public class DialogRoomExchangeGiftUserLayoutBindingImpl extends DialogRoomExchangeGiftUserLayoutBinding {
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
        DialogRoomExchangeGiftUserLayoutBindingImpl.sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public DialogRoomExchangeGiftUserLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, DialogRoomExchangeGiftUserLayoutBindingImpl.sIncludes, DialogRoomExchangeGiftUserLayoutBindingImpl.sViewsWithIds));
    }

    private DialogRoomExchangeGiftUserLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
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
        // Returns false for every id, including the dialog variable, so callers must use setDialog
        // instead.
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
        // No observable fields are registered, so no change notification causes any work here.
        return false;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.RoomExchangeGiftUserDialog dialog) {
        // Stores the reference without touching mDirtyFlags or requesting a rebind, so
        // hasPendingBindings does not change.
        this.dialog = dialog;
    }
}
