package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineExpectencounterManagetacticItemBindingImpl extends MineExpectencounterManagetacticItemBinding {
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
        MineExpectencounterManagetacticItemBindingImpl.sViewsWithIds.put(R.id.info, 1);
        MineExpectencounterManagetacticItemBindingImpl.sViewsWithIds.put(R.id.edt, 2);
        MineExpectencounterManagetacticItemBindingImpl.sViewsWithIds.put(R.id.del, 3);
        MineExpectencounterManagetacticItemBindingImpl.sViewsWithIds.put(R.id.reviewing, 4);
        MineExpectencounterManagetacticItemBindingImpl.sViewsWithIds.put(R.id.nameText, 5);
        MineExpectencounterManagetacticItemBindingImpl.sViewsWithIds.put(R.id.typeText, 6);
        MineExpectencounterManagetacticItemBindingImpl.sViewsWithIds.put(R.id.switchStatus, 7);
    }

    public MineExpectencounterManagetacticItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, MineExpectencounterManagetacticItemBindingImpl.sIncludes, MineExpectencounterManagetacticItemBindingImpl.sViewsWithIds));
    }

    private MineExpectencounterManagetacticItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.view.View) bindings[2], (android.view.View) bindings[3], (android.view.View) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.CheckBox) bindings[7]);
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
        return false;
    }
}
