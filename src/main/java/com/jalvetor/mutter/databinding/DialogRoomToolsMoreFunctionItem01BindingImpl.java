/*
 * Binds dialog_room_tools_more_function_item_01. The static table puts the container in slot 1,
 * mapBindings fills a two-slot array, and the constructor hands slot 1 to the parent. The bean
 * arrives by setBean or by setVariable with id 6; either way it is only stored, with no dirty bit
 * set and no rebind requested. Only invalidateAll drives the dirty flag, and executeBindings just
 * clears it, so no bound value reaches the views.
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
 * Resolves the 1 ids of dialog_room_tools_more_function_item_01 once; holds bean.
 */
public class DialogRoomToolsMoreFunctionItem01BindingImpl extends DialogRoomToolsMoreFunctionItem01Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * -1 marks the binding pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogRoomToolsMoreFunctionItem01BindingImpl.sViewsWithIds.put(R.id.container, 1);
    }

    public DialogRoomToolsMoreFunctionItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and the container at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, DialogRoomToolsMoreFunctionItem01BindingImpl.sIncludes, DialogRoomToolsMoreFunctionItem01BindingImpl.sViewsWithIds));
    }

    private DialogRoomToolsMoreFunctionItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Schedules the first pass, which only clears the flag.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bean is never read here, so a pass only resets the flags.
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
        // Id 6 is the only one accepted. For example, setVariable(6, bean) stores the bean and
        // returns true at once, while any other id falls through and returns false. A value of
        // another type fails the cast.
        if (6 == variableId) {
            setBean((com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean) variable);
            return true;
        }
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit; a new bean never does this.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside the bean trigger nothing.
        return false;
    }

    @Override
    public void setBean(@Nullable com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean bean) {
        // Only stores the value; hasPendingBindings is unchanged and no rebind is scheduled.
        this.bean = bean;
    }
}
