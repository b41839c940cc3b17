package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineProfileAccompanyAccompanyrankBindingImpl extends MineProfileAccompanyAccompanyrankBinding {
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
        MineProfileAccompanyAccompanyrankBindingImpl.sViewsWithIds.put(R.id.recyclerView, 1);
        MineProfileAccompanyAccompanyrankBindingImpl.sViewsWithIds.put(R.id.bean, 2);
        MineProfileAccompanyAccompanyrankBindingImpl.sViewsWithIds.put(R.id.tvRank, 3);
        MineProfileAccompanyAccompanyrankBindingImpl.sViewsWithIds.put(R.id.ivRankIcon, 4);
        MineProfileAccompanyAccompanyrankBindingImpl.sViewsWithIds.put(R.id.ivAvatar, 5);
        MineProfileAccompanyAccompanyrankBindingImpl.sViewsWithIds.put(R.id.tvName, 6);
        MineProfileAccompanyAccompanyrankBindingImpl.sViewsWithIds.put(R.id.tvIntegral, 7);
    }

    public MineProfileAccompanyAccompanyrankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, MineProfileAccompanyAccompanyrankBindingImpl.sIncludes, MineProfileAccompanyAccompanyrankBindingImpl.sViewsWithIds));
    }

    private MineProfileAccompanyAccompanyrankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.jalvetor.mutter.ui.present.view.fall.EmojiRainPreLayout) bindings[1], (android.view.View) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7]);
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
