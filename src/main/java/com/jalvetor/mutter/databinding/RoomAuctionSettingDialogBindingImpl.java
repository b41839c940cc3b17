/*
 * Concrete binding for room_auction_setting_dialog that resolves its nine child views in a single
 * tree walk and tracks one dirty flag without writing to any view. A static id table assigns each
 * view a slot. The public constructor has mapBindings fill an array of those slots, and the
 * private constructor casts each slot into the superclass fields. No variables or observed fields
 * exist, so a rebind does nothing beyond clearing the flag.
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
 * Resolves the 9 ids of room_auction_setting_dialog once; no variables.
 */
public class RoomAuctionSettingDialogBindingImpl extends RoomAuctionSettingDialogBinding {
    /**
     * No included layouts exist in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Shared by all instances and filled once, since the id-to-slot mapping is fixed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root view, which mapBindings puts at index 0.
     */
    @NonNull
    private final View mboundView0;

    /**
     * All bits set, so a pending rebind is reported from construction onward.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so numbering starts at 1. For example, rvGifts is slot 6, and the
        // private constructor casts bindings[6] to RecyclerView.
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.cancelView, 1);
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.confirmView, 2);
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.etContent, 3);
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.giftPlaceholder, 4);
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.ivSelectedGift, 5);
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.rvGifts, 6);
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.selectGiftView, 7);
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.tvContentCount, 8);
        RoomAuctionSettingDialogBindingImpl.sViewsWithIds.put(R.id.tvSelectedGift, 9);
    }

    public RoomAuctionSettingDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is one root plus nine ids. It must grow with any id added above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, RoomAuctionSettingDialogBindingImpl.sIncludes, RoomAuctionSettingDialogBindingImpl.sViewsWithIds));
    }

    private RoomAuctionSettingDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.view.View) bindings[2], (android.widget.EditText) bindings[3], (android.view.View) bindings[4], (android.widget.ImageView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[6], (android.view.View) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9]);
        this.mboundView0 = (View) bindings[0];
        // Drops the root's mapping tag. setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and requests a rebind, which here only clears the flag.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The lock keeps this reset from interleaving with invalidateAll on another thread.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true after construction or invalidateAll, when the flag is 1, and false
            // after executeBindings, when it is 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every call returns false and leaves state unchanged.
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
        // Zero local fields are registered, so no observable change can arrive.
        return false;
    }
}
