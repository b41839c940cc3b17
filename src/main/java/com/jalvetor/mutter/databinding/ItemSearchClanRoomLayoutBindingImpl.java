/*
 * Binds the seven id-tagged views of a clan-room search item; the layout defines no variables. The
 * constructor maps views into an eight-slot array, passes seven of them to the base class, and
 * keeps slot 0 as the root ConstraintLayout. The long dirtyFlags is the only mutable state and is
 * read and written under synchronized(this). invalidateAll sets it to 1 and requests a rebind,
 * hasPendingBindings tests it for non-zero, and executeBindings resets it to 0 without updating
 * views.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ItemSearchClanRoomLayoutBindingImpl extends ItemSearchClanRoomLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the array from mapBindings; slot 0 belongs to the root, so
     * the numbering starts at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * This initializer runs after super(...) returns and before the rest of the constructor body,
     * so the flags are -1 (every bit set) until invalidateAll replaces them with 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.rivSearchClanRoomCover, 1);
        sViewsWithIds.put(R.id.tvSearchClanRoomName, 2);
        sViewsWithIds.put(R.id.rivSearchClanRoomUserHeadCover, 3);
        sViewsWithIds.put(R.id.tvSearchClanRoomNickname, 4);
        sViewsWithIds.put(R.id.tvSearchClanRoomDes, 5);
        sViewsWithIds.put(R.id.tvSearchClanRoomCount, 6);
        sViewsWithIds.put(R.id.tvSearchClanRoomApply, 7);
    }

    public ItemSearchClanRoomLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root plus seven ids. For example, R.id.tvSearchClanRoomApply
        // fills slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }
    private ItemSearchClanRoomLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not slot order. Slot 7
        // (tvSearchClanRoomApply) is the third view argument and slot 2 (tvSearchClanRoomName) the
        // sixth, so any change to the id map must keep these indexes in step.
        super(bindingComponent, root, 0
                , (com.jalvetor.mutter.view.RoundImageView) bindings[1]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, after which setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Called outside the lock, so the scheduled rebind does not run while this object's
        // monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The flags are read under the lock; false is returned only after the lock is released and
        // the value was 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is reported as set, though the value is neither stored nor used.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is never a change to report.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the entire binding step; no view is written.
            this.dirtyFlags = 0;
        }
    }
}
