/*
 * Concrete binding for a row whose ConstraintLayout root has twelve id'd children. The constructor
 * maps the tree into thirteen slots and casts slots 1 to 12 to the view types the parent expects.
 * It keeps slot 0 as the root, marks the binding dirty and requests a pass. A pass only clears the
 * dirty flag, since no expression is bound, so the views get their content from outside this
 * class.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding with no variables: it only exposes the id'd views and tracks a single dirty bit.
 */
public class ItemDriftingBottlesLayoutBindingImpl extends ItemDriftingBottlesLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; ids take slots 1 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivFlag, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.ivIoVoice, 3);
        sViewsWithIds.put(R.id.ivOnline, 4);
        sViewsWithIds.put(R.id.llPlay, 5);
        sViewsWithIds.put(R.id.pb, 6);
        sViewsWithIds.put(R.id.rcyList, 7);
        sViewsWithIds.put(R.id.tvDuration, 8);
        sViewsWithIds.put(R.id.tvItemDriftingBottlesRecycleTime, 9);
        sViewsWithIds.put(R.id.tvMessage, 10);
        sViewsWithIds.put(R.id.tvReplyCount, 11);
        sViewsWithIds.put(R.id.tvText, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDriftingBottlesLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots hold the root plus twelve ids. For example, R.id.tvText maps to 12, so
        // bindings[12] is passed as the last argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemDriftingBottlesLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; a view of another type under one of
        // these ids makes the constructor throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Sets every bit after the field initializer has run; invalidateAll then narrows it to 1,
        // so hasPendingBindings is true until the first pass.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag now that it is mapped; setRootTag then ties this binding to root
        // so later lookups on that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Zero means the last pass has run and nothing has been invalidated since.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to super, so no observed field exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
