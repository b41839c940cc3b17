/*
 * Binds the item_room_wish_layout views, and no variables are bound. The constructor collects
 * views by id into an array and hands them to the base class, then marks the binding dirty and
 * requests a rebind. The dirtyFlags field, guarded by synchronized(this), is the only mutable
 * state. invalidateAll sets it to 1, hasPendingBindings reports whether it is non-zero, and
 * executeBindings clears it to 0 without touching any view.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class ItemRoomWishLayoutBindingImpl extends ItemRoomWishLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is the root view,
     * so the ids here start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ivHead, 1);
        sViewsWithIds.put(R.id.iv_gift, 2);
        sViewsWithIds.put(R.id.tv_wish_gift, 3);
        sViewsWithIds.put(R.id.tv_wish_num, 4);
        sViewsWithIds.put(R.id.tv_wish_num_all, 5);
    }

    public ItemRoomWishLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root plus the five ids above. For example, R.id.iv_gift lands
        // in slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemRoomWishLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: ivGift takes
        // slot 2 and ivHead slot 1. Renumbering the id map means changing these indexes to match.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (RoundImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        // -1 sets every bit of the flags; invalidateAll at the end of the constructor then
        // replaces it with 1.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's tag before setRootTag records this binding on the root, so the
        // binding can later be found from the view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings returns true until executeBindings next
        // runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId without storing the value, since nothing in this class
        // reads a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (the local field count is 0), so no change is
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding pass: hasPendingBindings turns false, and no
            // view is changed.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The lock is released before requestRebind, which schedules the pass that calls
        // executeBindings.
        requestRebind();
    }
}
