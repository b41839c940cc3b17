/*
 * Fills the ItemAuctionApplyLayoutBinding fields from one pass over the views under the root. Its
 * only state is a dirty flag. The constructor maps the views, tags the root and calls
 * invalidateAll, which sets the flag to 1 and requests a rebind. The following executeBindings
 * only clears the flag. So hasPendingBindings is true from construction until that pass and false
 * afterwards.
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
 * Resolves the 6 ids of item_auction_apply_layout once; no variables.
 */
public class ItemAuctionApplyLayoutBindingImpl extends ItemAuctionApplyLayoutBinding {
    /**
     * Null: the layout maps no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each id to its slot in the array mapBindings fills; slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root view from slot 0, held as a plain View since nothing is bound on it.
     */
    @NonNull
    private final View mboundView0;

    /**
     * -1 sets every bit, so work counts as pending even before invalidateAll narrows the value to
     * 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ItemAuctionApplyLayoutBindingImpl.sViewsWithIds.put(R.id.applyButton, 1);
        ItemAuctionApplyLayoutBindingImpl.sViewsWithIds.put(R.id.auctionContent, 2);
        ItemAuctionApplyLayoutBindingImpl.sViewsWithIds.put(R.id.blindBoxIcon, 3);
        ItemAuctionApplyLayoutBindingImpl.sViewsWithIds.put(R.id.giftIcon, 4);
        ItemAuctionApplyLayoutBindingImpl.sViewsWithIds.put(R.id.userAvatar, 5);
        ItemAuctionApplyLayoutBindingImpl.sViewsWithIds.put(R.id.userName, 6);
    }

    public ItemAuctionApplyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids; a slot whose id isn't found stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, ItemAuctionApplyLayoutBindingImpl.sIncludes, ItemAuctionApplyLayoutBindingImpl.sViewsWithIds));
    }

    private ItemAuctionApplyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the XML view type, or construction fails with ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the flag and requests the pass that clears it.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to apply; resetting to 0 makes hasPendingBindings false.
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
        // Returns false for every id, and the value is ignored, since the layout has no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as pending, so a single bit is enough.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observed fields, so there is no change to react to.
        return false;
    }
}
