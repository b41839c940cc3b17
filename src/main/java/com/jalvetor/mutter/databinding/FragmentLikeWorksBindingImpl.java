/*
 * Concrete binding for the like works layout: a FrameLayout root and four id'd views, resolved
 * through sViewsWithIds and handed to the abstract parent. The constructor maps the tree, stores
 * the root as mboundView0, tags it and calls invalidateAll, which sets mDirtyFlags to 1 and
 * requests a rebind. executeBindings resets the flag to 0 without touching any view, and
 * setVariable declines every variable.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class FragmentLikeWorksBindingImpl extends FragmentLikeWorksBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * The -1L start value is replaced with 1 by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        // A null sIncludes tells mapBindings that this layout has no included bindings to resolve.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        FragmentLikeWorksBindingImpl.sViewsWithIds.put(R.id.rvLikeWorks, 1);
        FragmentLikeWorksBindingImpl.sViewsWithIds.put(R.id.srlLikeWorks, 2);
        FragmentLikeWorksBindingImpl.sViewsWithIds.put(R.id.tvPublish, 3);
        FragmentLikeWorksBindingImpl.sViewsWithIds.put(R.id.lyNoDate, 4);
    }

    public FragmentLikeWorksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root slot plus the four ids, whose highest slot is 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, FragmentLikeWorksBindingImpl.sIncludes, FragmentLikeWorksBindingImpl.sViewsWithIds));
    }

    private FragmentLikeWorksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2], (android.widget.TextView) bindings[3], (android.view.View) bindings[4]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can attach this binding to the root
        // view.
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
        // Returns false for every id, so a caller setting a variable by id learns it was not
        // accepted.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the lock; it schedules executeBindings instead of running it inline.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
