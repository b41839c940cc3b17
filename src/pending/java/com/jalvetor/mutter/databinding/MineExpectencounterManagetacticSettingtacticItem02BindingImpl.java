package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineExpectencounterManagetacticSettingtacticItem02BindingImpl extends MineExpectencounterManagetacticSettingtacticItem02Binding {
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
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.data, 1);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.textCount, 2);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.recyclerView, 3);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.img, 4);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.tacticName, 5);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.orderTitle, 6);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.typeGroup, 7);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.MSText, 8);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceButton, 9);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceWave, 10);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceIcon, 11);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceHint, 12);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceDuration, 13);
    }

    public MineExpectencounterManagetacticSettingtacticItem02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sIncludes, MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds));
    }

    private MineExpectencounterManagetacticSettingtacticItem02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.widget.TextView) bindings[2], (android.view.View) bindings[3], (android.view.View) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.CheckBox) bindings[7], (android.widget.EditText) bindings[8], (android.view.View) bindings[9], (com.jalvetor.mutter.ui.room.view.RoundWaveView) bindings[10], (android.widget.ImageView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable Object activity) {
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
