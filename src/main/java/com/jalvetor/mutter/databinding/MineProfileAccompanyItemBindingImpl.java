/*
 * Binds one list row whose root is a ConstraintLayout. mapBindings finds the root and five id'd
 * views once, the parent stores the five, and the constructor puts a click listener on the root. A
 * click hands the current mBean to the current mListener through onItemClick; both values arrive
 * through setBean, setListener or setVariable. Because the lambda reads those fields only when the
 * click happens, executeBindings has no view values to push and just clears the dirty bits that
 * the setters and invalidateAll raise.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineProfileAccompanyItemBindingImpl extends MineProfileAccompanyItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings;
     * after that only bit 0x1 is ever raised.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the bindings array, and slot 0 is kept for the root.
        // That is why mapBindings is asked for 6 slots, and why, for example, tvTime in slot 3
        // becomes the third view passed to super.
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvUserName, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.ivGift, 4);
        sViewsWithIds.put(R.id.tvGiftName, 5);
    }

    public MineProfileAccompanyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MineProfileAccompanyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // the layout's click expressions: each reads the variable when the click comes
        this.mboundView0.setOnClickListener(view -> { if (mListener != null && mBean != null) mListener.onItemClick(view, mBean); });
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
        // Ids 8 and 9 are the only ones accepted and any other id returns false. An object of the
        // wrong type for an accepted id fails the cast with ClassCastException.
        if (8 == variableId) {
            setBean((com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean) variable);
            return true;
        }
        if (9 == variableId) {
            setListener((ai.zile.app.base.adapter.OnItemClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean bean) {
        // The click lambda reads mBean directly, so the new value applies to the next click and
        // the rebind requested below only clears the dirty bit. A click while bean or listener is
        // still null is dropped.
        this.mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable ai.zile.app.base.adapter.OnItemClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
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
        return false;
    }
}
