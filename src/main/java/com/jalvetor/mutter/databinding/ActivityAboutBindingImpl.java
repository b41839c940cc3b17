/*
 * Concrete binding for activity_about that has no variables or expressions: it locates the ten
 * id'd views, hands them to the parent's fields and keeps only a dirty flag. The constructor maps
 * the views, tags the root and marks everything dirty. executeBindings then just clears the flag.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll sets it to 1; hasPendingBindings
     * reports true until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so
        // R.id.tvVersion lands in slot 4 and is cast to TextView for the tvVersion field.
        sViewsWithIds = new SparseIntArray();
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.toolbar, 1);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.tvAppName, 2);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.ivLogo, 3);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.tvVersion, 4);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.tvVersionStatus, 5);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.newVersionDot, 6);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.tvUserAgreement, 7);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.tvPrivate, 8);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.appUpgrade, 9);
        ActivityAboutBindingImpl.sViewsWithIds.put(R.id.tvApp, 10);
    }

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, ActivityAboutBindingImpl.sIncludes, ActivityAboutBindingImpl.sViewsWithIds));
    }

    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.jalvetor.mutter.base.custom.BaseToolBar) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.view.View) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.view.View) bindings[9], (android.widget.TextView) bindings[10]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then stores this binding on the
        // root.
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
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it now.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
