/*
 * Implements the activity_guard_wal_rules binding for a layout whose only bound view is its root
 * FrameLayout, so mapBindings is asked for a single slot and sViewsWithIds stays empty. The one
 * variable, id 1, arrives through setVariable or setActivity, and both paths mark dirty bit 0x1
 * and request a rebind. executeBindings reads no variable and no view; it only clears mDirtyFlags,
 * which is the value hasPendingBindings checks.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityGuardWalRulesBindingImpl extends ActivityGuardWalRulesBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits are set at construction. The constructor's invalidateAll then lowers the value to
     * 1, and executeBindings lowers it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }

    public ActivityGuardWalRulesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, ActivityGuardWalRulesBindingImpl.sIncludes, ActivityGuardWalRulesBindingImpl.sViewsWithIds));
    }

    private ActivityGuardWalRulesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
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
        // 1 is the id of the activity variable
        if (1 == variableId) {
            // The cast throws ClassCastException for a non-null object of any other type rather
            // than returning false.
            setActivity((com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            // Updated under the same lock that executeBindings and hasPendingBindings take, so
            // this read-modify-write does not interleave with their reads and resets.
            mDirtyFlags |= 0x1L;
        }
        // Uses property id 1, the same id setVariable accepts, so observers of this binding hear
        // of the change before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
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
