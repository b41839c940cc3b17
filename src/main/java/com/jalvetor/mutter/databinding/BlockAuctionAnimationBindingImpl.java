/*
 * Builds the block_auction_animation binding from an inflated tree. The static block assigns each
 * of the fourteen view ids a slot from 1 to 14, mapBindings walks the tree into a fifteen-slot
 * array, and the private constructor casts slot 0 to the root and slots 1 to 14 into the parent's
 * fields. The binding has no variables or observed fields, so mDirtyFlags is its only mutable
 * state: invalidateAll sets it to 1 and requests a rebind, executeBindings sets it to 0, and
 * hasPendingBindings reads it, each under the instance lock.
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
 * Resolves the 14 ids of block_auction_animation once; no variables.
 */
public class BlockAuctionAnimationBindingImpl extends BlockAuctionAnimationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps a view id to its slot in the bindings array; filled once in the static block and only
     * read afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root of the inflated tree, kept so its tag can be cleared during construction.
     */
    @NonNull
    private final View mboundView0;

    /**
     * Starts at -1 so the object counts as pending even before invalidateAll runs; after
     * construction it holds 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the parent constructor's parameter order, from ivFailHead in slot 1 to
        // tvWinner in slot 14.
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.ivFailHead, 1);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.ivGift, 2);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.ivSuccessHead, 3);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.ivSuccessToHead, 4);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.layoutFail, 5);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.layoutResult, 6);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.layoutSuccess, 7);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.svgaAdd, 8);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.svgaHammer, 9);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.svgaResult, 10);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.tvAuctionContent, 11);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.tvDealTime, 12);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.tvGoodsNum, 13);
        BlockAuctionAnimationBindingImpl.sViewsWithIds.put(R.id.tvWinner, 14);
    }

    public BlockAuctionAnimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slot 0 for the root plus fourteen id'd views; the count must be at least
        // the highest slot plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, BlockAuctionAnimationBindingImpl.sIncludes, BlockAuctionAnimationBindingImpl.sViewsWithIds));
    }

    private BlockAuctionAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class declared in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.FrameLayout) bindings[5], (android.widget.FrameLayout) bindings[6], (android.widget.FrameLayout) bindings[7], (com.opensource.svgaplayer.SVGAImageView) bindings[8], (com.opensource.svgaplayer.SVGAImageView) bindings[9], (com.opensource.svgaplayer.SVGAImageView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later lookup by that view returns the same object.
        this.setRootTag(root);
        // Runs last, after every field is set, and schedules the first pass through requestRebind.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No expression is bound, so a pass only marks the binding clean.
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
        // No variable is known, so the result is false for any id.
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
        // Nothing is observed, so no field change calls for a rebind.
        return false;
    }
}
