/*
 * Binds one row layout of the super-star rank list and stores a CurrentGiftRank that no view
 * reads. mapBindings fills thirteen slots. Slots 1 to 12 go, in order, to the parent's view
 * fields, and slot 0 is kept as the ConstraintLayout root. setVariable takes the item by its type
 * and ignores the id. dirtyFlags holds the pending state: invalidateAll sets it to 1,
 * hasPendingBindings checks for nonzero, and executeBindings clears it.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Id'd views only, no stored variables, no observed fields. Binding only clears dirtyFlags.
 */
public class FragmentSuperStarRankListItem01BindingImpl extends FragmentSuperStarRankListItem01Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at Java's default 0, becomes -1 in the constructor and 1 after invalidateAll. Any
     * nonzero value means a pass is pending.
     */
    private long dirtyFlags;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.rankNum, 1);
        sViewsWithIds.put(R.id.rankIcon, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.roomTagLayout, 5);
        sViewsWithIds.put(R.id.roomAnim, 6);
        sViewsWithIds.put(R.id.tagName, 7);
        sViewsWithIds.put(R.id.levelIcon, 8);
        sViewsWithIds.put(R.id.levelText, 9);
        sViewsWithIds.put(R.id.spaceLabel, 10);
        sViewsWithIds.put(R.id.giftIcon, 11);
        sViewsWithIds.put(R.id.giftNumSpace, 12);
    }

    public FragmentSuperStarRankListItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0 and the twelve ids at 1 to 12. For example, roomAnim is
        // registered as 6, so bindings[6] is cast to LottieAnimationView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentSuperStarRankListItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout's view class and the parent's parameter order. A wrong
        // class throws ClassCastException while the row is bound.
        super(bindingComponent, root, 0,
            (android.widget.TextView) bindings[1],
            (android.widget.ImageView) bindings[2],
            (android.widget.ImageView) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.RelativeLayout) bindings[5],
            (com.airbnb.lottie.LottieAnimationView) bindings[6],
            (android.widget.TextView) bindings[7],
            (android.widget.ImageView) bindings[8],
            (android.widget.TextView) bindings[9],
            (android.widget.TextView) bindings[10],
            (android.widget.ImageView) bindings[11],
            (android.widget.TextView) bindings[12]);
        this.dirtyFlags = -1;
        // The row root must be a ConstraintLayout in this layout, or the cast fails.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root. setRootTag then links the root view
        // to this binding.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the same lock as the writers returns a current value when threads
            // differ.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.home.bean.CurrentGiftRank) {
            // variableId plays no part. Any CurrentGiftRank is accepted.
            setItem((com.jalvetor.mutter.ui.home.bean.CurrentGiftRank) variable);
            return true;
        }
        // Anything else, including null, returns false and changes nothing. Only a direct
        // setItem(null) clears the item.
        return false;
    }

    @Override
    public void setItem(@Nullable com.jalvetor.mutter.ui.home.bean.CurrentGiftRank item) {
        // Only stores the reference. dirtyFlags is left alone and no rebind is requested, so the
        // row's views do not change here.
        this.mItem = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never dirties the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is updated. The pass only resets the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Queues executeBindings for later instead of running it now, so repeated calls before
        // then become one pass.
        requestRebind();
    }
}
