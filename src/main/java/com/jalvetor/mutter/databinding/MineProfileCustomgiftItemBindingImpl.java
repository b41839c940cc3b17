/*
 * Concrete binding for the custom gift row. mapBindings fills a 4-slot array with the root
 * FrameLayout and the three id'd views, which go to the parent in slot order. setInfo, or
 * setVariable with id 8, stores the info, raises dirty bit 0x1 and requests a rebind;
 * executeBindings then clears the flags without writing to any view. No listeners or observed
 * fields are set up, so onFieldChange never reports a change.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineProfileCustomgiftItemBindingImpl extends MineProfileCustomgiftItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts as all ones, so a new binding reports pending work; after that only bit 0x1 is ever
     * set.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers match the order of the view arguments in super: layoutContent is 1, ivGoods
        // 2 and ivAvatar 3.
        sViewsWithIds.put(R.id.layoutContent, 1);
        sViewsWithIds.put(R.id.ivGoods, 2);
        sViewsWithIds.put(R.id.ivAvatar, 3);
    }

    public MineProfileCustomgiftItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MineProfileCustomgiftItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 8 is accepted and other ids return false. A non-GiftWallPerInfo2 object for id 8
        // throws ClassCastException at the cast.
        if (8 == variableId) {
            setInfo((com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setInfo(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2 info) {
        this.mInfo = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
