/*
 * Concrete binding for the tactic settings layout. The constructor maps the root FrameLayout and
 * the RecyclerView out of the view tree, then marks itself dirty and asks for a rebind.
 * executeBindings writes no view and only clears the dirty flag. setActivity only stores the value
 * and requests no rebind.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineExpectencounterManagetacticSettingtacticBindingImpl extends MineExpectencounterManagetacticSettingtacticBinding {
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
        // The RecyclerView goes to index 1 of the mapped array, and index 0 holds the root.
        MineExpectencounterManagetacticSettingtacticBindingImpl.sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public MineExpectencounterManagetacticSettingtacticBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and recyclerView at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, MineExpectencounterManagetacticSettingtacticBindingImpl.sIncludes, MineExpectencounterManagetacticSettingtacticBindingImpl.sViewsWithIds));
    }

    private MineExpectencounterManagetacticSettingtacticBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        // The cast means the layout's root must be a FrameLayout, or construction throws
        // ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity activity) {
        this.activity = activity;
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
        // The variable id is ignored, so any SettingTacticActivity is accepted. Null or any other
        // type returns false and leaves activity unchanged.
        if (variable instanceof com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity) {
            setActivity((com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings stays true until the rebind requested next runs executeBindings.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
