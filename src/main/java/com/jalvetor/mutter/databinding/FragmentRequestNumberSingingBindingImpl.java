/*
 * Builds FragmentRequestNumberSingingBinding by mapping ten view ids to array slots. mapBindings
 * finds the views under a ConstraintLayout root, and each is cast into the superclass in
 * constructor order. The layout binds no variables or observable fields, so executeBindings has no
 * views to update and only clears the dirty flag that invalidateAll sets. invalidateAll,
 * hasPendingBindings and executeBindings touch that flag under the object's lock.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class FragmentRequestNumberSingingBindingImpl extends FragmentRequestNumberSingingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because 0 is the root, and the ten ids fill slots 1 to 10 in the order
        // listed.
        sViewsWithIds.put(R.id.iv_bar_back_id, 1);
        sViewsWithIds.put(R.id.llRecordSongListSearch, 2);
        sViewsWithIds.put(R.id.request_number_singing_coordinator, 3);
        sViewsWithIds.put(R.id.request_number_singing_app_bar, 4);
        sViewsWithIds.put(R.id.request_number_singing_collapsing_toolbar, 5);
        sViewsWithIds.put(R.id.llRecordSongListTag, 6);
        sViewsWithIds.put(R.id.mlRecordSongListTag, 7);
        sViewsWithIds.put(R.id.tvRecordSongListUploadWork, 8);
        sViewsWithIds.put(R.id.errorView, 9);
        sViewsWithIds.put(R.id.vpRecordSongList, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRequestNumberSingingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus the ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRequestNumberSingingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, so the slot numbers jump: placeholderView
        // takes slot 9 (errorView), backIcon slot 1 and coordinator slot 3.
        super(bindingComponent, root, 0
            , (com.jalvetor.mutter.view.PagePlaceholderView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.jalvetor.mutter.view.tab.MTabLayout) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing the value, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
