/*
 * Concrete binding for room_game_user_list_item_01 that finds the avatar and name views in one
 * tree walk and accepts a UserInfo2 variable. The variable is matched by type rather than by id.
 * The public constructor has mapBindings fill a three-slot array, and the private constructor
 * casts slots 1 and 2 into the superclass fields. Setting the variable only stores it. It neither
 * raises the dirty flag nor writes to the views, so executeBindings just clears the flag.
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
 * Resolves the 2 ids of room_game_user_list_item_01 once; stores the userInfo variable.
 */
public class RoomGameUserListItem01BindingImpl extends RoomGameUserListItem01Binding {
    /**
     * No included layouts, so nothing nested is mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Built once and shared by all instances.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * All bits set, so a rebind is pending from construction until executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root. The avatar takes slot 1 and the name takes slot 2, matching the
        // casts in the private constructor.
        RoomGameUserListItem01BindingImpl.sViewsWithIds.put(R.id.ivAvatar, 1);
        RoomGameUserListItem01BindingImpl.sViewsWithIds.put(R.id.tvName, 2);
    }

    public RoomGameUserListItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 is one root plus two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, RoomGameUserListItem01BindingImpl.sIncludes, RoomGameUserListItem01BindingImpl.sViewsWithIds));
    }

    private RoomGameUserListItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's mapping tag, then setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which here only resets the flag.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Shares the lock with invalidateAll so the flag is never updated concurrently.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction or invalidateAll, when the flag is 1. False after
            // executeBindings, when it is 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.room.bean.UserInfo2) {
            // variableId is ignored. A null variable fails instanceof, so false is returned and
            // the stored value stays unchanged.
            setUserInfo((com.jalvetor.mutter.ui.room.bean.UserInfo2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUserInfo(@Nullable com.jalvetor.mutter.ui.room.bean.UserInfo2 userInfo) {
        // The value is only stored. No dirty flag is set and no rebind is requested, so the views
        // keep their current content and only getUserInfo reflects the change.
        this.mUserInfo = userInfo;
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
        // With zero local fields nothing is observed, so no change is ever reported.
        return false;
    }
}
