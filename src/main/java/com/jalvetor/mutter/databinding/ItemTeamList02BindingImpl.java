/*
 * Turns the item_team_list_02 root into a clickable row. setVariable stores the row item under id
 * 6 and the click listener under id 9. Each executeBindings pass puts a click handler on the root
 * that forwards the tapped view and the item to the listener. The handler reads both fields when
 * tapped, so values set after binding still take effect, and if either is null the tap does
 * nothing.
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
 * Resolves the 0 ids of item_team_list_02 once; the create-team row: a tap hands its item (the -1
 * placeholder) to the adapter's click listener.
 */
public class ItemTeamList02BindingImpl extends ItemTeamList02Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    private long mDirtyFlags = -1L;

    /** The row's item (variable 6) and the adapter's click listener (variable 9). */
    @Nullable
    private Object item;
    @Nullable
    private ai.zile.app.base.adapter.OnItemClickListener listener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }

    public ItemTeamList02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds only the root, since no view in this layout is registered in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, ItemTeamList02BindingImpl.sIncludes, ItemTeamList02BindingImpl.sViewsWithIds));
    }

    private ItemTeamList02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The handler is reinstalled on every pass and replaces the previous one. The lambda
        // captures this binding, not the field values at bind time.
        mboundView0.setOnClickListener(v -> {
            if (listener != null && item != null) {
                listener.onItemClick(v, item);
            }
        });
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            // No rebind is requested here, because the root's handler already reads item when the
            // row is tapped.
            item = variable;
            return true;
        }
        if (9 == variableId) {
            // A value for id 9 that is not an OnItemClickListener throws ClassCastException here;
            // null is accepted and turns clicks into no-ops.
            listener = (ai.zile.app.base.adapter.OnItemClickListener) variable;
            return true;
        }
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
        return false;
    }
}
