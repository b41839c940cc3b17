/*
 * Binds the silver-conversion item layout, whose root is a FrameLayout wrapping a
 * ConstraintLayout; the layout has no variables. The constructor maps the root and five id-tagged
 * views into a six-slot array, passes the five to the base class, keeps the FrameLayout, then
 * invalidates. dirtyFlags, guarded by synchronized(this), is the only mutable state. invalidateAll
 * sets it to 1, hasPendingBindings tests it, and executeBindings clears it without changing views.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ItemSilverConversionLayoutBindingImpl extends ItemSilverConversionLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 5; slot 0 is the root FrameLayout, and clItemSilverConversion
     * takes slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.clItemSilverConversion, 1);
        sViewsWithIds.put(R.id.tvItemSilverConversionSilverCoin, 2);
        sViewsWithIds.put(R.id.ivItemSilverConversionSilverCoin, 3);
        sViewsWithIds.put(R.id.tvItemSilverConversionCoin, 4);
        sViewsWithIds.put(R.id.ivItemSilverConversionCheck, 5);
    }

    public ItemSilverConversionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the FrameLayout root plus the five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSilverConversionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The inner ConstraintLayout from slot 1 is the first view argument. Then
        // ivItemSilverConversionCheck (slot 5), the silver-coin ImageView (slot 3),
        // tvItemSilverConversionCoin (slot 4) and the silver-coin TextView (slot 2) follow, so
        // slot and argument order differ.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[5], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        // Unlike the other item bindings, this root is cast to FrameLayout; casting it to
        // ConstraintLayout would fail at construction.
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the FrameLayout's tag; setRootTag then records this binding on the root view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Leaves one rebind pending after construction.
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
        // Returns true for every variableId while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flags; none of the five views is written.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Scheduled outside the lock, so the pass that calls executeBindings can take the monitor
        // itself.
        requestRebind();
    }
}
