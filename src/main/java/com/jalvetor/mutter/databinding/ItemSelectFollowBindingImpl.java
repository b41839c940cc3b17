/*
 * Binds the item_select_follow views without any bound variables. The constructor gathers the root
 * and five views into an array by id, passes the five to the base class, keeps the root, then
 * invalidates. dirtyFlags is the sole mutable state and is touched only inside synchronized(this).
 * invalidateAll sets it to 1 and requests a rebind, hasPendingBindings tests it, and
 * executeBindings zeroes it without writing to any view.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.RoundImageView;

public class ItemSelectFollowBindingImpl extends ItemSelectFollowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for mapBindings; slot 0 is reserved for the root, so ids use 1
     * through 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.ivGender, 4);
        sViewsWithIds.put(R.id.tvSelect, 5);
    }

    public ItemSelectFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers the root plus the five mapped ids. For example, R.id.ivGender is placed in slot
        // 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSelectFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not the slots: ivGender (slot 4) is the second view
        // argument and tvDesc (slot 3) the third. Index changes in the id map must be mirrored
        // here.
        super(bindingComponent, root, 0, (RoundImageView) bindings[1], (GenderDynamicView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[5]);
        // All bits set at first; invalidateAll below overwrites this with 1.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's tag; setRootTag then records this binding on that view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Marks a rebind as pending, so hasPendingBindings returns true until executeBindings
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
        // Accepts any variableId by returning true, but stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked (count 0), so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags completes the pass; views are left as inflated.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind runs after the lock is released, so scheduling happens without holding
        // this object's monitor.
        requestRebind();
    }
}
