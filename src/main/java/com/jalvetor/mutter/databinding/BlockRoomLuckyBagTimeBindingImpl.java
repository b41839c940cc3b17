/*
 * Supplies the concrete binding for block_room_lucky_bag_time. A static table gives its four view
 * ids slots 1 to 4, mapBindings fills a five-slot array with the root in slot 0, and the private
 * constructor casts the slots into the parent's fields. Without layout variables, the only state
 * is a lock-guarded dirty flag set by invalidateAll and cleared by executeBindings.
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
 * Resolves the 4 ids of block_room_lucky_bag_time once; no variables.
 */
public class BlockRoomLuckyBagTimeBindingImpl extends BlockRoomLuckyBagTimeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts non-zero so a fresh binding counts as pending; later access is synchronized on the
     * instance.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts to resolve.
        sIncludes = null;
        // Slots must match the constructor's casts: R.id.clickArea maps to 2, and bindings[2] is
        // cast to View.
        sViewsWithIds = new SparseIntArray();
        BlockRoomLuckyBagTimeBindingImpl.sViewsWithIds.put(R.id.bagContainer, 1);
        BlockRoomLuckyBagTimeBindingImpl.sViewsWithIds.put(R.id.clickArea, 2);
        BlockRoomLuckyBagTimeBindingImpl.sViewsWithIds.put(R.id.countdownText, 3);
        BlockRoomLuckyBagTimeBindingImpl.sViewsWithIds.put(R.id.luckyBagIcon, 4);
    }

    public BlockRoomLuckyBagTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: four ids plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, BlockRoomLuckyBagTimeBindingImpl.sIncludes, BlockRoomLuckyBagTimeBindingImpl.sViewsWithIds));
    }

    private BlockRoomLuckyBagTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slots 1 to 4 in parameter order and registers 0 observable fields.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (android.view.View) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind into views; only the flag is cleared.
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
        // No variables in the layout, so the result is false for every id.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the dirty bit, then schedules the rebind outside the lock.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing ever triggers a rebind.
        return false;
    }
}
