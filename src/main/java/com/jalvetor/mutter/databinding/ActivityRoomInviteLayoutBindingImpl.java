/*
 * Builds the activity_room_invite_layout binding from an inflated tree. The static block maps
 * eight view ids to slots 1 to 8, mapBindings fills a nine-slot array from the tree, and the
 * private constructor casts each slot to its field type and slot 0 to the root. With no variables
 * or observed fields, mDirtyFlags is the only state: invalidateAll sets it to 1, executeBindings
 * clears it and hasPendingBindings reads it, each under the instance lock.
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
 * Resolves the 8 ids of activity_room_invite_layout once; no variables.
 */
public class ActivityRoomInviteLayoutBindingImpl extends ActivityRoomInviteLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot in the bindings array; filled once in the static block and
     * only read afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root of the inflated tree, kept so its tag can be cleared during construction.
     */
    @NonNull
    private final View mboundView0;

    /**
     * Starts at -1 so the binding counts as pending from the moment the object exists; the
     * constructor then sets it to 1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id tvRoomInviteHallRight fills slot 1, which the constructor passes as
        // inviteButton; by the same slot order vRoomInviteQQ becomes qqShare and vRoomInviteWechat
        // becomes wechatShare.
        ActivityRoomInviteLayoutBindingImpl.sViewsWithIds.put(R.id.tvRoomInviteHallRight, 1);
        ActivityRoomInviteLayoutBindingImpl.sViewsWithIds.put(R.id.qqGroup, 2);
        ActivityRoomInviteLayoutBindingImpl.sViewsWithIds.put(R.id.vRoomInviteQQ, 3);
        ActivityRoomInviteLayoutBindingImpl.sViewsWithIds.put(R.id.recyclerView, 4);
        ActivityRoomInviteLayoutBindingImpl.sViewsWithIds.put(R.id.statusView, 5);
        ActivityRoomInviteLayoutBindingImpl.sViewsWithIds.put(R.id.titleBar, 6);
        ActivityRoomInviteLayoutBindingImpl.sViewsWithIds.put(R.id.wechatGroup, 7);
        ActivityRoomInviteLayoutBindingImpl.sViewsWithIds.put(R.id.vRoomInviteWechat, 8);
    }

    public ActivityRoomInviteLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 for the root and one for each of the eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, ActivityRoomInviteLayoutBindingImpl.sIncludes, ActivityRoomInviteLayoutBindingImpl.sViewsWithIds));
    }

    private ActivityRoomInviteLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must fit the view class declared in the layout; any other class there makes
        // this constructor throw ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.FrameLayout) bindings[2], (android.view.View) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4], (com.jalvetor.mutter.view.PagePlaceholderView) bindings[5], (com.jalvetor.mutter.base.custom.BaseToolBar) bindings[6], (android.widget.FrameLayout) bindings[7], (android.view.View) bindings[8]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Queues the first binding pass; with nothing bound it only clears the flag.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call returns false whatever id or value is passed.
        boolean variableSet = true;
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
        // Nothing observable is registered, so a change never asks for a rebind.
        return false;
    }
}
