/*
 * Binds a layout of four views, two images and two texts under a ConstraintLayout root, to named
 * fields with no variables or expressions, so each rebind only clears the pending-change flag. The
 * public constructor lets mapBindings collect the views into a five-slot array, and the private
 * one passes them to the base class and clears the root's tag. It then calls invalidateAll, which
 * schedules the first executeBindings pass. Every method that touches dirtyFlags locks on this
 * instance.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;

public class LayoutTalkPretendCpTaskBindingImpl extends LayoutTalkPretendCpTaskBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers must be unique and below the size 5 given to mapBindings, because slot 0 is
        // kept for the root view.
        sViewsWithIds.put(R.id.ivPretendTaskIcon, 1);
        sViewsWithIds.put(R.id.tvPretendTaskDay, 2);
        sViewsWithIds.put(R.id.ivPretendTaskStatus, 3);
        sViewsWithIds.put(R.id.tvPretendTaskName, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutTalkPretendCpTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutTalkPretendCpTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the views in icon, status, day, name order, which is slots 1, 3, 2,
        // 4 rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, for bindings that depend on no variable, and
                // hasPendingBindings reports true until executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores both arguments and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
