/*
 * Builds the item_room_share binding from an inflated view. The constructor runs mapBindings over
 * a seven-slot array keyed by the static id-to-slot table, passes slots 1 to 6 to the parent
 * constructor, and keeps slot 0 as the root. It then tags the root with the binding and calls
 * invalidateAll, which sets the dirty flag and requests a rebind. executeBindings only resets that
 * flag, because there are no variables or observed fields; every method that touches the flag
 * locks on the binding.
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
 * Resolves the 6 ids of item_room_share once; no variables.
 */
public class ItemRoomShareBindingImpl extends ItemRoomShareBinding {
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
        ItemRoomShareBindingImpl.sViewsWithIds.put(R.id.avatarLayout, 1);
        ItemRoomShareBindingImpl.sViewsWithIds.put(R.id.groupNameText, 2);
        ItemRoomShareBindingImpl.sViewsWithIds.put(R.id.groupNoText, 3);
        ItemRoomShareBindingImpl.sViewsWithIds.put(R.id.ivSelect, 4);
        ItemRoomShareBindingImpl.sViewsWithIds.put(R.id.nameText, 5);
        ItemRoomShareBindingImpl.sViewsWithIds.put(R.id.userAvatar, 6);
    }

    public ItemRoomShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus the six id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, ItemRoomShareBindingImpl.sIncludes, ItemRoomShareBindingImpl.sViewsWithIds));
    }

    private ItemRoomShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.FrameLayout) bindings[2], (android.widget.FrameLayout) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[6]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so only the dirty flag is cleared.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction or invalidateAll until executeBindings runs.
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
            // Sets the single dirty bit; requestRebind then schedules executeBindings outside the
            // lock.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
