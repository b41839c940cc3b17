/*
 * Concrete binding for the new sing head layout, which binds nine id'd views and a
 * ConstraintLayout root. The id-to-slot table runs from banner at 1 to ivHomeGame4 at 9, and
 * mapBindings uses that table to fill a ten-entry array from the root. The private constructor
 * passes slots 1 to 9 up to the parent, keeps slot 0 as rootLayout, tags the root and calls
 * invalidateAll. A rebind then clears dirtyFlags and changes no view.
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
public class FragmentHomeSingHeadNewBindingImpl extends FragmentHomeSingHeadNewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.ivRoomFriends, 2);
        sViewsWithIds.put(R.id.ivRoomJoinFamily, 3);
        sViewsWithIds.put(R.id.ivRoomListenSong, 4);
        sViewsWithIds.put(R.id.ivFreedomSing, 5);
        sViewsWithIds.put(R.id.ivHomeGame1, 6);
        sViewsWithIds.put(R.id.ivHomeGame2, 7);
        sViewsWithIds.put(R.id.ivHomeGame3, 8);
        sViewsWithIds.put(R.id.ivHomeGame4, 9);
    }

    public FragmentHomeSingHeadNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is nine ids plus the root. For example, ivHomeGame4 sits in slot 9, the last index an
        // array of 10 allows.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSingHeadNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field type. A view of another class under one of these ids
        // makes the constructor throw.
        super(bindingComponent, root, 0,
            (com.youth.banner.Banner) bindings[1],
            (android.widget.ImageView) bindings[2],
            (android.widget.ImageView) bindings[3],
            (android.widget.ImageView) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.ImageView) bindings[6],
            (android.widget.ImageView) bindings[7],
            (android.widget.ImageView) bindings[8],
            (android.widget.ImageView) bindings[9]);
        // -1 marks every bit dirty until invalidateAll, at the end of the constructor, replaces it
        // with 1.
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout put on the root before setRootTag links the root view to this
        // binding.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value means executeBindings has not run since the last invalidation.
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
        // No fields are observed, so no change is ever reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the entire binding step; no view is updated.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Runs after the lock is released, so the scheduled rebind can take the same lock in
        // executeBindings.
        requestRebind();
    }
}
