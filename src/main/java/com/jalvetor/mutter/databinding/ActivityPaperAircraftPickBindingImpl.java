/*
 * Binds activity_paper_aircraft_pick with no variables. mapBindings fills an 8-slot array from the
 * view tree, with the root FrameLayout at 0 and seven id'd views at 1 to 7. The private
 * constructor casts them into the superclass fields in that order. Its only state is the dirty
 * flag: invalidateAll sets it to 1 and requests a rebind, and executeBindings, which has no
 * expressions to run, resets it to 0.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityPaperAircraftPickBindingImpl extends ActivityPaperAircraftPickBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts at -1L, with all bits set, so hasPendingBindings is true even before invalidateAll
     * sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index is a position in the array mapBindings returns and must match the cast at the
        // same position below. For example, slot 4, paperAircraftPickAvatarBorder, is cast to
        // View.
        ActivityPaperAircraftPickBindingImpl.sViewsWithIds.put(R.id.paperAircraftPickName, 1);
        ActivityPaperAircraftPickBindingImpl.sViewsWithIds.put(R.id.paperAircraftPickSex, 2);
        ActivityPaperAircraftPickBindingImpl.sViewsWithIds.put(R.id.paperAircraftPickAvatar, 3);
        ActivityPaperAircraftPickBindingImpl.sViewsWithIds.put(R.id.paperAircraftPickAvatarBorder, 4);
        ActivityPaperAircraftPickBindingImpl.sViewsWithIds.put(R.id.paperAircraftNoPickIv, 5);
        ActivityPaperAircraftPickBindingImpl.sViewsWithIds.put(R.id.paperAircraftPickTitleIv, 6);
        ActivityPaperAircraftPickBindingImpl.sViewsWithIds.put(R.id.paperAircraftPickBgIv, 7);
    }

    public ActivityPaperAircraftPickBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven views, one more than the top index, 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, ActivityPaperAircraftPickBindingImpl.sIncludes, ActivityPaperAircraftPickBindingImpl.sViewsWithIds));
    }

    private ActivityPaperAircraftPickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.view.View) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[7]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the root's layout tag before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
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
            // Read under the same lock that guards every write of mDirtyFlags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so this returns false for any id.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The rebind is scheduled rather than run inline. The flag was set first, so the scheduled
        // pass sees pending work.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
