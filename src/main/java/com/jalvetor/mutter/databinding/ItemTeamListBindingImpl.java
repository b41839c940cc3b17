/*
 * Concrete binding for a team row that resolves its views once and wires only the action button.
 * mapBindings fills a 13-slot array: slot 0 is the root and slots 1 to 12 are the id'd views the
 * private constructor hands to the base class. invalidateAll then schedules the first pass.
 * setVariable routes id 6 to setInfo and id 9 to the listener field, and executeBindings attaches
 * to actionButton a click handler that passes the tapped view and the current info to the
 * listener. No view gets text or images in this class.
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
 * Resolves the 12 ids of item_team_list once; holds info and the adapter's click listener, which a
 * tap on the action button (join, leave or dissolve) gets with the row's team.
 */
public class ItemTeamListBindingImpl extends ItemTeamListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Set to -1 until the constructor's invalidateAll sets it to 1, and to 0 by executeBindings.
     */
    private long mDirtyFlags = -1L;

    /** The adapter's click listener (variable 9). */
    @Nullable
    private ai.zile.app.base.adapter.OnItemClickListener listener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must equal the bindings index that the constructor casts for the same
        // view; for example, levelContainer at 4 is cast to FrameLayout. A mismatch fails with
        // ClassCastException or swaps views of the same type.
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.actionButton, 1);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.captainMark, 2);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.levelBadge, 3);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.levelContainer, 4);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.levelText, 5);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.nameText, 6);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.nobleIcon, 7);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.playerNumText, 8);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.teamType, 9);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.teamLevel, 10);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.teamTag, 11);
        ItemTeamListBindingImpl.sViewsWithIds.put(R.id.avatar, 12);
    }

    public ItemTeamListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve id'd views registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, ItemTeamListBindingImpl.sIncludes, ItemTeamListBindingImpl.sViewsWithIds));
    }

    private ItemTeamListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.view.View) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.FrameLayout) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.ImageView) bindings[12]);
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
        // A tap on the action button hands the row's team to the adapter's click listener.
        actionButton.setOnClickListener(v -> {
            // Both fields are read at tap time, so a listener or info set after the last pass is
            // still used; a null in either makes the tap a no-op.
            if (listener != null && info != null) {
                listener.onItemClick(v, info);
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
            // Id 6 must carry a TeamInfo or null, since any other type throws ClassCastException
            // at this cast.
            setInfo((com.jalvetor.mutter.ui.room.bean.TeamInfo) variable);
            return true;
        }
        if (9 == variableId) {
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
    public void setInfo(@Nullable com.jalvetor.mutter.ui.room.bean.TeamInfo info) {
        // Only stores the value, with no dirty flag or rebind. That is enough because the action
        // button's handler reads info when it is tapped.
        this.info = info;
    }
}
