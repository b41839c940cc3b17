/*
 * Builds the binding for layout_room_join_notify_lucky. The static table gives the three ids slots
 * 1 to 3, mapBindings fills a four-slot array with the root at slot 0, and the private constructor
 * casts slots 1 to 3 into the base fields. With no variables, the only state is a dirty flag:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings resets it to 0.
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
 * Resolves the 3 ids of layout_room_join_notify_lucky once; no variables.
 */
public class LayoutRoomJoinNotifyLuckyBindingImpl extends LayoutRoomJoinNotifyLuckyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts at -1, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        LayoutRoomJoinNotifyLuckyBindingImpl.sViewsWithIds.put(R.id.clRoomJoinLucky, 1);
        LayoutRoomJoinNotifyLuckyBindingImpl.sViewsWithIds.put(R.id.luckyIcon, 2);
        LayoutRoomJoinNotifyLuckyBindingImpl.sViewsWithIds.put(R.id.tvRoomJoinContentLucky, 3);
    }

    public LayoutRoomJoinNotifyLuckyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots means the root plus the three mapped ids; a new id in the table needs this count
        // raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, LayoutRoomJoinNotifyLuckyBindingImpl.sIncludes, LayoutRoomJoinNotifyLuckyBindingImpl.sViewsWithIds));
    }

    private LayoutRoomJoinNotifyLuckyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        this.mboundView0 = (View) bindings[0];
        // Drops the root's layout marker tag; setRootTag then attaches this binding to root so it
        // can be found from the view.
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
        // Always returns false, since there is no variable to set.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The rebind runs later, on the library's schedule, not inside this call.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
