/*
 * Binds activity_pretend_cp_match_layout, whose root is a LinearLayout. The public constructor
 * asks mapBindings for a 10-slot array, with the root at 0 and nine id'd views at 1 to 9. The
 * private constructor casts those into the superclass fields, then tags the root and marks
 * everything dirty. dirtyFlags is the only mutable state: invalidateAll sets it and requests a
 * rebind, and executeBindings resets it.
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
 * Id'd views only, no stored variables, no observed fields. Binding only clears dirtyFlags.
 */
public class ActivityPretendCpMatchLayoutBindingImpl extends ActivityPretendCpMatchLayoutBinding {
    /**
     * Null because the layout has no included layouts needing bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A plain long, so it is 0 until the private constructor sets it. After that, all reads and
     * writes happen under synchronized(this).
     */
    private long dirtyFlags;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.ivPretendCpBack, 1);
        // Each index must equal the position cast in the private constructor. For example, slot 3
        // is read back as the TabLayout and slot 8 as the RecyclerView.
        sViewsWithIds.put(R.id.ivPretendCpSetting, 2);
        sViewsWithIds.put(R.id.tabPretendCp, 3);
        sViewsWithIds.put(R.id.layoutPretendCpMatch, 4);
        sViewsWithIds.put(R.id.tvPretendCpMatchInfo, 5);
        sViewsWithIds.put(R.id.tvPretendCpMatch, 6);
        sViewsWithIds.put(R.id.layoutPretendCpTask, 7);
        sViewsWithIds.put(R.id.rvPretendCpTask, 8);
        sViewsWithIds.put(R.id.tvPretendCpTaskEmpty, 9);
    }

    public ActivityPretendCpMatchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus nine views, and it must be larger than the highest index, 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityPretendCpMatchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.ImageView) bindings[1],
            (android.widget.ImageView) bindings[2],
            (com.google.android.material.tabs.TabLayout) bindings[3],
            (android.widget.LinearLayout) bindings[4],
            (android.widget.TextView) bindings[5],
            (android.widget.TextView) bindings[6],
            (android.widget.FrameLayout) bindings[7],
            (androidx.recyclerview.widget.RecyclerView) bindings[8],
            (android.widget.TextView) bindings[9]);
        // -1 sets all bits, so a pending rebind is reported even before invalidateAll narrows the
        // value to 1.
        this.dirtyFlags = -1;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, which mapBindings used, before setRootTag stores this
        // binding on root.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Schedules the first rebind, after which executeBindings drops dirtyFlags to 0.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock keeps this read in step with the writes in invalidateAll and
            // executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, since 0 was passed to super, so no change can ask
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so resetting the flag ends the pending state.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Called after releasing the lock. requestRebind schedules the work rather than doing it
        // here.
        requestRebind();
    }
}
