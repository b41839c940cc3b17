/*
 * Concrete binding for fragment_playlist_add_layout with no variables, so after construction it
 * only tracks one dirty flag. The static block maps five view ids to array slots 1 to 5.
 * mapBindings fills a six-slot array from the inflated tree, and the private constructor hands
 * slots 1 to 5 to the superclass and keeps slot 0 as the root. Construction ends with
 * invalidateAll, which sets the flag and requests a rebind that executeBindings answers by
 * clearing it.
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
 * Resolves the 5 ids of fragment_playlist_add_layout once; no variables.
 */
public class FragmentPlaylistAddLayoutBindingImpl extends FragmentPlaylistAddLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the index the view gets in the bindings array, so these numbers must match
        // the indices the private constructor reads.
        FragmentPlaylistAddLayoutBindingImpl.sViewsWithIds.put(R.id.deleteInputIcon, 1);
        FragmentPlaylistAddLayoutBindingImpl.sViewsWithIds.put(R.id.editText, 2);
        FragmentPlaylistAddLayoutBindingImpl.sViewsWithIds.put(R.id.fragmentSearch, 3);
        FragmentPlaylistAddLayoutBindingImpl.sViewsWithIds.put(R.id.slidingTabLayout, 4);
        FragmentPlaylistAddLayoutBindingImpl.sViewsWithIds.put(R.id.viewPager, 5);
    }

    public FragmentPlaylistAddLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root plus one per mapped id, 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, FragmentPlaylistAddLayoutBindingImpl.sIncludes, FragmentPlaylistAddLayoutBindingImpl.sViewsWithIds));
    }

    private FragmentPlaylistAddLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.EditText) bindings[2], (android.view.View) bindings[3], (com.google.android.material.tabs.TabLayout) bindings[4], (androidx.viewpager.widget.ViewPager) bindings[5]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root so it can
        // be looked up from the view.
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
        boolean variableSet = true;
        // No variable exists, so every id is reported as not handled.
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
        // With zero local fields nothing is observed, so no field change can mark this binding
        // dirty.
        return false;
    }
}
