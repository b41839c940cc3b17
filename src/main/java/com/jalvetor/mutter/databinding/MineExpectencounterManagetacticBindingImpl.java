/*
 * Wires the add view and the back button of mine_expectencounter_managetactic to the hosting
 * activity. The constructor maps the root and four id'd views into a five-slot array, keeps ivBack
 * for itself and creates two numbered click listeners, which the first executeBindings attaches. A
 * tap reaches onClick with its number, and onClick forwards to onAddTacticClicked or onBackClicked
 * only when the stored activity is a ManageTacticActivity. setActivity, setVariable and
 * onFieldChange never request a rebind, so listeners are attached only after invalidateAll.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineExpectencounterManagetacticBindingImpl extends MineExpectencounterManagetacticBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * The flags start at -1, and the constructor's invalidateAll then sets them to 1, so the first
     * pass attaches the listeners.
     */
    private long mDirtyFlags = -1L;

    /**
     * The superclass has no field for this view, so it is held privately here. It takes slot 4.
     */
    @NonNull
    private final android.widget.ImageView ivBack;

    // listeners: 1 onAddTacticClicked, 2 onBackClicked
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackAdd;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackBack;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        MineExpectencounterManagetacticBindingImpl.sViewsWithIds.put(R.id.add, 1);
        MineExpectencounterManagetacticBindingImpl.sViewsWithIds.put(R.id.recyclerView, 2);
        MineExpectencounterManagetacticBindingImpl.sViewsWithIds.put(R.id.accostCount, 3);
        MineExpectencounterManagetacticBindingImpl.sViewsWithIds.put(R.id.ivBack, 4);
    }

    public MineExpectencounterManagetacticBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root at 0, then add, recyclerView, accostCount and ivBack at
        // 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, MineExpectencounterManagetacticBindingImpl.sIncludes, MineExpectencounterManagetacticBindingImpl.sViewsWithIds));
    }

    private MineExpectencounterManagetacticBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[4];
        this.setRootTag(root);
        // The numbers 1 and 2 must match the cases in onClick. Swapping them would make the add
        // view go back and the back button add a tactic.
        mCallbackAdd = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        mCallbackBack = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 2);
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable Object activity) {
        // No dirty bit is set here. A new activity takes effect on the next tap without a rebind.
        this.activity = activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handlers read this.activity at click time, so the listeners are attached once.
        if (dirtyFlags != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.add, this.mCallbackAdd);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivBack, this.mCallbackBack);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The variable is declared as Object; only the tactic screen has these handlers.
        if (!(this.activity instanceof com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity)) {
            return;
        }
        com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity activity =
                (com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity) this.activity;
        // An id other than 1 or 2 matches no case and is ignored.
        switch (sourceId) {
            case 1:
                activity.onAddTacticClicked();
                break;
            case 2:
                activity.onBackClicked();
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
        // Every id is rejected, so the activity can only be set through setActivity.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are set to 1 and a rebind requested, which re-attaches both listeners on
            // the next executeBindings.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
