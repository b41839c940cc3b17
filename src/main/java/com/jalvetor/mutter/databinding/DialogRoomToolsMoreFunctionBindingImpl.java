/*
 * Binds dialog_room_tools_more_function. The static id table puts the recycler view in slot 1,
 * mapBindings fills a two-slot array from the root, and the constructor passes slot 1 to the
 * parent's field. The dialog can arrive through setDialog directly or through setVariable with id
 * 4; both store it, set the dirty bit and request a rebind. executeBindings never reads the dialog
 * and only clears the flag, so the value is kept for getDialog but never pushed into a view.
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
 * Resolves the 1 ids of dialog_room_tools_more_function once; variables: dialog.
 */
public class DialogRoomToolsMoreFunctionBindingImpl extends DialogRoomToolsMoreFunctionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * -1 sets every bit, marking the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogRoomToolsMoreFunctionBindingImpl.sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public DialogRoomToolsMoreFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and recyclerView at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, DialogRoomToolsMoreFunctionBindingImpl.sIncludes, DialogRoomToolsMoreFunctionBindingImpl.sViewsWithIds));
    }

    private DialogRoomToolsMoreFunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the dirty bit and schedules the first pass before any dialog is set.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The stored dialog is not read here, so a pass only clears the flags.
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
        // Only id 4 is accepted. For example, setVariable(4, dialog) calls setDialog and returns
        // true, while any other id sets nothing and returns false. A value of another type fails
        // the cast with ClassCastException.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog dialog) {
        // The field is assigned outside the lock; only the flag update is synchronized.
        this.mDialog = dialog;
        synchronized (this) {
            // Sets bit 0, the same single bit invalidateAll sets, so both paths leave exactly one
            // pending binding.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Requests the rebind after the lock is released, so executeBindings can take the same
        // lock.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the dialog never cause a rebind.
        return false;
    }
}
