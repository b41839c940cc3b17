/*
 * Attaches a binding to an inflated item_room_jump_banner tree. The constructor gathers the root
 * and three child views by id into one array, passes the children to the parent class as typed
 * fields, and registers itself on the root. The binding has no variables or observed fields, so
 * once the views are in place each rebind only resets the dirty flag.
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
 * Resolves the 3 ids of item_room_jump_banner once; no variables.
 */
public class ItemRoomJumpBannerBindingImpl extends ItemRoomJumpBannerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Begins with all bits set, then the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot order is drawUpdateAnim at 1, itemJumpImage at 2 and itemJumpSvga at 3, with the
        // root kept at 0.
        sViewsWithIds = new SparseIntArray();
        ItemRoomJumpBannerBindingImpl.sViewsWithIds.put(R.id.drawUpdateAnim, 1);
        ItemRoomJumpBannerBindingImpl.sViewsWithIds.put(R.id.itemJumpImage, 2);
        ItemRoomJumpBannerBindingImpl.sViewsWithIds.put(R.id.itemJumpSvga, 3);
    }

    public ItemRoomJumpBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 4 slots: one for the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, ItemRoomJumpBannerBindingImpl.sIncludes, ItemRoomJumpBannerBindingImpl.sViewsWithIds));
    }

    private ItemRoomJumpBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on its slot index above. Swapping an id's index would put the wrong
        // view type into a field.
        super(bindingComponent, root, 0, (com.airbnb.lottie.LottieAnimationView) bindings[1], (android.widget.ImageView) bindings[2], (com.opensource.svgaplayer.SVGAImageView) bindings[3]);
        this.mboundView0 = (View) bindings[0];
        // Removes the tag from the root before setRootTag stores this binding there, so it can be
        // retrieved from the view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so binding simply marks itself clean.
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
        // Every variable id is rejected with false.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Requests a rebind, which executeBindings completes by setting the flag to 0.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the 0 local fields declared to the parent.
        return false;
    }
}
