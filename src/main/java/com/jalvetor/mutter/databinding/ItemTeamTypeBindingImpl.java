/*
 * Fills a team-type row from its item and forwards taps on the whole row. setItem stores the item,
 * marks the binding dirty and requests a rebind. executeBindings then writes item.getInfo() into
 * typeText and installs a root click handler that sends the view and the item to the listener set
 * under id 9. The handler reads item and listener at tap time rather than at bind time.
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
 * Resolves the 1 ids of item_team_type once; holds item.
 */
public class ItemTeamTypeBindingImpl extends ItemTeamTypeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    private long mDirtyFlags = -1L;

    /** The adapter's click listener (variable 9). */
    @Nullable
    private ai.zile.app.base.adapter.OnItemClickListener listener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ItemTeamTypeBindingImpl.sViewsWithIds.put(R.id.typeText, 1);
    }

    public ItemTeamTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers the root in slot 0 and typeText in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, ItemTeamTypeBindingImpl.sIncludes, ItemTeamTypeBindingImpl.sViewsWithIds));
    }

    private ItemTeamTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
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
        // The row shows the item's text; a tap hands the item to the adapter's click listener.
        if (item != null) {
            // With a null item this line is skipped, so typeText keeps whatever text it showed
            // before.
            typeText.setText(item.getInfo());
        }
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
            setItem((com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean) variable);
            return true;
        }
        if (9 == variableId) {
            // Storing the listener requests no rebind, because the root handler already reads it
            // when tapped.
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

    @Override
    public void setItem(@Nullable com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean item) {
        this.item = item;
        // The flag must be nonzero before requestRebind, because the library skips a pass when
        // hasPendingBindings is false; without it, the new item's text would not appear.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind schedules the pass rather than running it immediately, so several setItem
        // calls before that pass run collapse into one.
        super.requestRebind();
    }
}
