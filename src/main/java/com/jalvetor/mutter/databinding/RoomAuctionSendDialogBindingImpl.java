/*
 * Concrete binding for room_auction_send_dialog that finds its ten child views in one walk of the
 * view tree and keeps a single dirty flag, but pushes no data into any view. The static table
 * gives each view id a slot in a bindings array. The public constructor has mapBindings fill that
 * array, and the private constructor casts each slot into the matching superclass field. The
 * layout declares no variables and observes no fields, so executeBindings only clears the flag
 * that invalidateAll sets.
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
 * Resolves the 10 ids of room_auction_send_dialog once; no variables.
 */
public class RoomAuctionSendDialogBindingImpl extends RoomAuctionSendDialogBinding {
    /**
     * The layout has no included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Built once per class and shared by every instance, because the id-to-slot mapping never
     * changes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The layout's root, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final View mboundView0;

    /**
     * -1L has every bit set, so the binding counts as pending from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 belongs to the root. Each number here must equal the
        // index the private constructor casts. For example, priceText10 is slot 8 and is read as
        // bindings[8].
        sViewsWithIds = new SparseIntArray();
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.btnSend1, 1);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.btnSend10, 2);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.btnSend5, 3);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.giftIcon, 4);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.giftPriceText, 5);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.limitCountText, 6);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.priceText1, 7);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.priceText10, 8);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.priceText5, 9);
        RoomAuctionSendDialogBindingImpl.sViewsWithIds.put(R.id.totalCountText, 10);
    }

    public RoomAuctionSendDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 is the root plus the ten mapped ids. Adding an id here means raising
        // this size too.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, RoomAuctionSendDialogBindingImpl.sIncludes, RoomAuctionSendDialogBindingImpl.sViewsWithIds));
    }

    private RoomAuctionSendDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10]);
        this.mboundView0 = (View) bindings[0];
        // The root's tag is cleared once mapping no longer needs it. setRootTag then records this
        // binding on the root so it can later be looked up from the view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the flag and schedules a rebind. With nothing to bind, that pass only resets
        // mDirtyFlags.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // invalidateAll may run on another thread, so reads and writes of the flag share this
        // lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, the value is 1 right after construction, so this returns true. After
            // executeBindings it is 0, so this returns false.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id and value is rejected. Nothing is stored and the result is false.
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
        // The superclass was given 0 local fields, so nothing is observed and there is never a
        // change to report.
        return false;
    }
}
