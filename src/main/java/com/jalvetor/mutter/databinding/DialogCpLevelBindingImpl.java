/*
 * Builds the binding for dialog_cp_level. The static table maps eleven view ids to slots 1 to 11,
 * and ViewDataBinding.mapBindings fills a 12-slot array from the root. The private constructor
 * casts those slots into the parent's fields and keeps slot 0, the root FrameLayout, for itself.
 * With no variables or observed fields, the only state is a dirty flag that invalidateAll sets to
 * 1 and executeBindings resets to 0.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class DialogCpLevelBindingImpl extends DialogCpLevelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * -1 is nonzero, so hasPendingBindings is true from the start until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.ivUserAvatar, 1);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.ivPartnerAvatar, 2);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.tvNames, 3);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.tvLevel, 4);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.ivLevelIcon, 5);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.tvCurrentLevel, 6);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.tvNextLevel, 7);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.progressBar, 8);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.layoutContent, 9);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.rvReward, 10);
        DialogCpLevelBindingImpl.sViewsWithIds.put(R.id.rvUpgradeWay, 11);
    }

    public DialogCpLevelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus 11 ids; for example, R.id.layoutContent maps to bindings[9].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, DialogCpLevelBindingImpl.sIncludes, DialogCpLevelBindingImpl.sViewsWithIds));
    }

    private DialogCpLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order. bindings[9] is cast to
        // View, so any view class under R.id.layoutContent passes.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.ProgressBar) bindings[8], (android.view.View) bindings[9], (androidx.recyclerview.widget.RecyclerView) bindings[10], (androidx.recyclerview.widget.RecyclerView) bindings[11]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root view, after which setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Leaves the flag at 1 with a rebind requested, so one executeBindings follows
        // construction.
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
            // Read under the same lock as the writes in invalidateAll and executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id and stores nothing.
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
        // The local field count is 0, so there is never a field change to handle.
        return false;
    }
}
