/*
 * Binds the super-star rank layout and stores a fragment reference that no view reads. mapBindings
 * fills nine slots. Slots 1 to 8 go, in order, to the parent's eight view fields, and slot 0 is
 * kept as the FrameLayout root. setVariable picks the fragment out by its type, not by its id.
 * dirtyFlags tracks pending work: invalidateAll sets it, hasPendingBindings tests it, and
 * executeBindings clears it.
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
public class FragmentSuperStarRankBindingImpl extends FragmentSuperStarRankBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * With no initializer it starts at Java's default 0. The constructor sets it to -1 and
     * invalidateAll then to 1. Any nonzero value means a pass is pending.
     */
    private long dirtyFlags;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.smartRefreshLayout, 2);
        sViewsWithIds.put(R.id.avatar1, 3);
        sViewsWithIds.put(R.id.name1, 4);
        sViewsWithIds.put(R.id.avatar2, 5);
        sViewsWithIds.put(R.id.name2, 6);
        sViewsWithIds.put(R.id.avatar3, 7);
        sViewsWithIds.put(R.id.name3, 8);
    }

    public FragmentSuperStarRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight ids at 1 to 8. For example, avatar2 is
        // registered as 5, so it sits in bindings[5].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSuperStarRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the layout's view class and the parent constructor's parameter
        // order. A wrong class throws ClassCastException here.
        super(bindingComponent, root, 0,
            (androidx.recyclerview.widget.RecyclerView) bindings[1],
            (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2],
            (android.widget.ImageView) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.TextView) bindings[6],
            (android.widget.ImageView) bindings[7],
            (android.widget.TextView) bindings[8]);
        this.dirtyFlags = -1;
        // The root must be a FrameLayout in this layout, or the cast fails.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings read from the root. setRootTag then links the root view
        // to this binding.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the same lock as the writers gives a current value across threads.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment) {
            // variableId is ignored. The instanceof test alone decides.
            setFragment((com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment) variable);
            return true;
        }
        // Any other value is rejected, null included, since null fails instanceof. Only a direct
        // setFragment(null) can clear the field.
        return false;
    }

    @Override
    public void setFragment(@Nullable com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment fragment) {
        // Only stores the reference. It neither changes dirtyFlags nor requests a rebind.
        this.mFragment = fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never anything to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written. The pass only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules executeBindings for later, so repeated calls before it runs lead to one pass.
        requestRebind();
    }
}
