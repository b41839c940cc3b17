/*
 * Builds the talk-at-user binding from a FrameLayout root with eight id'd children and tracks one
 * dirty bit. The public constructor maps the tree into a nine-slot array, passes slots 1 to 8 to
 * the superclass and calls invalidateAll. Since the layout binds no data, executeBindings just
 * clears the flag that hasPendingBindings reports.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityGroupTalkAtUserBindingImpl extends ActivityGroupTalkAtUserBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: slot 2 is cast to
        // EditText, and slots 3 and 4 to RecyclerView.
        ActivityGroupTalkAtUserBindingImpl.sViewsWithIds.put(R.id.refreshLayout, 1);
        ActivityGroupTalkAtUserBindingImpl.sViewsWithIds.put(R.id.vSearch, 2);
        ActivityGroupTalkAtUserBindingImpl.sViewsWithIds.put(R.id.searchResultView, 3);
        ActivityGroupTalkAtUserBindingImpl.sViewsWithIds.put(R.id.userListView, 4);
        ActivityGroupTalkAtUserBindingImpl.sViewsWithIds.put(R.id.leftImageView, 5);
        ActivityGroupTalkAtUserBindingImpl.sViewsWithIds.put(R.id.rightImageView, 6);
        ActivityGroupTalkAtUserBindingImpl.sViewsWithIds.put(R.id.containerLayout, 7);
        ActivityGroupTalkAtUserBindingImpl.sViewsWithIds.put(R.id.talkListLayout, 8);
    }

    public ActivityGroupTalkAtUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is slot 0 for the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, ActivityGroupTalkAtUserBindingImpl.sIncludes, ActivityGroupTalkAtUserBindingImpl.sViewsWithIds));
    }

    private ActivityGroupTalkAtUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1], (android.widget.EditText) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.FrameLayout) bindings[7], (android.widget.LinearLayout) bindings[8]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root FrameLayout fills slot 0 but is kept privately, not exposed by the superclass.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that invalidateAll writes under.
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
        // Refuses every variable id.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier value with 1 before the rebind request.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change is never reported.
        return false;
    }
}
