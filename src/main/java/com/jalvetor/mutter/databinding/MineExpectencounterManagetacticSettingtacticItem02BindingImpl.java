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
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.orderTitle, 1);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.typeGroup, 2);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.RLText, 3);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.MSText, 4);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.textCount, 5);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.RLAudio, 6);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceButton, 7);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceWave, 8);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceIcon, 9);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceHint, 10);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceDuration, 11);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.RLImg, 12);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.img, 13);
    }

    public MineExpectencounterManagetacticSettingtacticItem02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sIncludes, MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds));
    }

    private MineExpectencounterManagetacticSettingtacticItem02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.RadioGroup) bindings[2], (android.widget.RelativeLayout) bindings[3], (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[5], (android.widget.RelativeLayout) bindings[6], (android.view.View) bindings[7], (com.jalvetor.mutter.ui.room.view.RoundWaveView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.RelativeLayout) bindings[12], (android.widget.ImageView) bindings[13]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setData(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo data) {
        this.data = data;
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
        if (variable instanceof com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo) {
            setData((com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo) variable);
            return true;
        }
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
