/*
 * Wires the tactic list layout to its activity. The constructor maps the root and four id'd views
 * into slots, creates one click callback and marks the binding dirty. When executeBindings runs,
 * it clears the dirty flags and attaches that callback to the manage text view. A tap then reaches
 * onClick, which casts the stored activity and calls openManageTactic. setVariable and
 * onFieldChange both return false, so setActivity is the only way the activity gets in.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineExpectencounterTacticListBindingImpl extends MineExpectencounterTacticListBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts with every bit set until invalidateAll in the constructor sets it to 1. A value of 0
     * means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.TextView tvManage;

    // listeners: 1 openManageTactic
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback1;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // the root, so these start at 1.
        sViewsWithIds = new SparseIntArray();
        MineExpectencounterTacticListBindingImpl.sViewsWithIds.put(R.id.todayCountText, 1);
        MineExpectencounterTacticListBindingImpl.sViewsWithIds.put(R.id.emptyView, 2);
        MineExpectencounterTacticListBindingImpl.sViewsWithIds.put(R.id.recyclerView, 3);
        MineExpectencounterTacticListBindingImpl.sViewsWithIds.put(R.id.tvManage, 4);
    }

    public MineExpectencounterTacticListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, MineExpectencounterTacticListBindingImpl.sIncludes, MineExpectencounterTacticListBindingImpl.sViewsWithIds));
    }

    private MineExpectencounterTacticListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These indices must match the sViewsWithIds entries. For example, swapping 2 and 3 would
        // fail the casts, because a SwipeRecyclerView is not a PagePlaceholderView.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (com.jalvetor.mutter.view.PagePlaceholderView) bindings[2], (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[3]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvManage = (android.widget.TextView) bindings[4];
        this.setRootTag(root);
        // Source id 1 is the value onClick switches on to reach openManageTactic.
        mCallback1 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        // Schedules the first executeBindings, which attaches the click listener.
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
        // The handlers read the variable at click time.
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvManage, this.mCallback1);
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The variable is declared as Object; only TacticListActivity has these handlers.
        if (!(this.activity instanceof com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity)) {
            return;
        }
        com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity target = (com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity) this.activity;
        // Only source id 1 is handled; any other id falls through and does nothing.
        switch (sourceId) {
            case 1:
                target.openManageTactic();
                break;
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
        // No variable id is accepted, so generic setVariable calls report false.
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
