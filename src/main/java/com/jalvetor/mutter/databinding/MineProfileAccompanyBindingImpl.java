/*
 * Binds mine_profile_accompany. mapBindings fills a 22-slot array: slots 1 to 21 are cast and
 * passed to the superclass in sViewsWithIds order, and slot 0 is the FrameLayout root. Three click
 * listeners, on ivBack, btnAccompany and rankView, are attached once. They call finish,
 * loadAccompanyTimes or openRank on whatever mV holds at click time. setV and invalidateAll raise
 * the single dirty bit and request a rebind; executeBindings clears it without writing to any
 * view.
 */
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

    /**
     * -1 until the constructor's invalidateAll sets it to 1; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices cast in the private constructor. For example,
        // R.id.rankView at 7 becomes bindings[7], which is cast to LinearLayout.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.accompanyBar, 2);
        sViewsWithIds.put(R.id.tvAccompanyTimes, 3);
        sViewsWithIds.put(R.id.tvIntegral, 4);
        sViewsWithIds.put(R.id.btnAccompany, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.rankView, 7);
        sViewsWithIds.put(R.id.CLRichMan01, 8);
        sViewsWithIds.put(R.id.CLRichMan02, 9);
        sViewsWithIds.put(R.id.CLRichMan03, 10);
        sViewsWithIds.put(R.id.IVRichMan01, 11);
        sViewsWithIds.put(R.id.nameRichMan01, 12);
        sViewsWithIds.put(R.id.valueRichMan01, 13);
        sViewsWithIds.put(R.id.IVRichMan02, 14);
        sViewsWithIds.put(R.id.nameRichMan02, 15);
        sViewsWithIds.put(R.id.valueRichMan02, 16);
        sViewsWithIds.put(R.id.IVRichMan03, 17);
        sViewsWithIds.put(R.id.nameRichMan03, 18);
        sViewsWithIds.put(R.id.valueRichMan03, 19);
        sViewsWithIds.put(R.id.emptyRankView, 20);
        sViewsWithIds.put(R.id.rvTodayRevenue, 21);
    }

    public MineProfileAccompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root plus the 21 ids above. It must grow when an id is added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private MineProfileAccompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match that view's class in the layout; a mismatch makes construction fail
        // with a ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.view.View) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.LinearLayout) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (android.widget.ImageView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.ImageView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.ImageView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20], (androidx.recyclerview.widget.RecyclerView) bindings[21]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // the layout's click expressions: each reads the variable when the click comes
        this.ivBack.setOnClickListener(view -> { if (mV != null) mV.finish(); });
        this.btnAccompany.setOnClickListener(view -> { if (mV != null) mV.loadAccompanyTimes(); });
        this.rankView.setOnClickListener(view -> { if (mV != null) mV.openRank(); });
        // Sets the dirty bit and schedules the first executeBindings.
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
        // Id 1 is the mV variable, and other ids return false. A value that is not an
        // AccompanyActivity fails the cast.
        if (1 == variableId) {
            setV((com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setV(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity v) {
        this.mV = v;
        synchronized (this) {
            // Bit 0x1 is the only flag, so any setV marks the whole binding dirty.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
        // The local field count is 0, so no observable field is tracked and no change is reported.
        return false;
    }
}
