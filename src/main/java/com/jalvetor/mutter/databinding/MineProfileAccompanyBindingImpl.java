package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineProfileAccompanyBindingImpl extends MineProfileAccompanyBinding {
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
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.accompanyBar, 1);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.tvAccompanyTimes, 2);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.tvIntegral, 3);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.btnAccompany, 4);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.ivAvatar, 5);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.CLRichMan01, 6);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.CLRichMan02, 7);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.CLRichMan03, 8);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.IVRichMan01, 9);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.nameRichMan01, 10);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.valueRichMan01, 11);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.IVRichMan02, 12);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.nameRichMan02, 13);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.valueRichMan02, 14);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.IVRichMan03, 15);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.nameRichMan03, 16);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.valueRichMan03, 17);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.emptyRankView, 18);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.toUserInfo, 19);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.ct, 20);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.presentGoods, 21);
        MineProfileAccompanyBindingImpl.sViewsWithIds.put(R.id.rvTodayRevenue, 22);
    }

    public MineProfileAccompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, MineProfileAccompanyBindingImpl.sIncludes, MineProfileAccompanyBindingImpl.sViewsWithIds));
    }

    private MineProfileAccompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.view.View) bindings[4], (android.widget.ImageView) bindings[5], (android.view.View) bindings[6], (android.view.View) bindings[7], (android.view.View) bindings[8], (android.view.View) bindings[9], (android.view.View) bindings[10], (android.view.View) bindings[11], (android.view.View) bindings[12], (android.view.View) bindings[13], (android.view.View) bindings[14], (android.view.View) bindings[15], (android.view.View) bindings[16], (android.view.View) bindings[17], (android.view.View) bindings[18], (android.view.View) bindings[19], (android.view.View) bindings[20], (android.view.View) bindings[21], (androidx.recyclerview.widget.RecyclerView) bindings[22]);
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
