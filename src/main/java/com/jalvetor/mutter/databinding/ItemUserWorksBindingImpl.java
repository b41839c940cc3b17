/*
 * Concrete binding for item_user_works, whose root is a FrameLayout. The public constructor has
 * the library gather the root and fifteen id'd views into a sixteen-slot array. The private one
 * casts slots 1 to 15, in order, into the parent's fields and keeps slot 0 as the root. There are
 * no variables or observable fields, so one dirty bit is the whole state: construction and
 * invalidateAll set it, executeBindings clears it without updating views, and hasPendingBindings
 * reports it.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ItemUserWorksBindingImpl extends ItemUserWorksBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Holds all ones until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the root, and each number must equal the index
        // cast in the private constructor.
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.i, 1);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.j, 2);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.h, 3);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.a, 4);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.c, 5);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.g, 6);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.e, 7);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.rejectedTag, 8);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.expiredTag, 9);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.topTag, 10);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.reviewingTag, 11);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.hiddenTag, 12);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.ivCover, 13);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.tvLikeCount, 14);
        ItemUserWorksBindingImpl.sViewsWithIds.put(R.id.tvCommentCount, 15);
    }

    public ItemUserWorksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root plus fifteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, ItemUserWorksBindingImpl.sIncludes, ItemUserWorksBindingImpl.sViewsWithIds));
    }

    private ItemUserWorksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.view.View) bindings[2], (android.view.View) bindings[3], (android.widget.ImageView) bindings[4], (android.view.View) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.view.View) bindings[8], (android.view.View) bindings[9], (android.view.View) bindings[10], (android.view.View) bindings[11], (android.view.View) bindings[12], (android.widget.ImageView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that layout processing left on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the dirty bit and asks the library to schedule executeBindings, unless a rebind is
        // already pending.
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
        // Returns false for every id, since there is nothing to set.
        return false;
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
        // Returning false tells the library that a field change needs no rebind.
        return false;
    }
}
