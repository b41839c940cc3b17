/*
 * Concrete binding for the drift-bottle chat layout. A static table numbers the twelve views that
 * carry ids, and the public constructor walks the inflated tree once to collect them into a
 * 13-slot array. The private constructor hands slots 1 to 12 to the superclass and keeps slot 0 as
 * the FrameLayout root. The layout has no variables or expressions, so the cycle of invalidateAll,
 * requestRebind and executeBindings only sets and clears mDirtyFlags under the instance lock.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ChatDriftBottleLayoutBindingImpl extends ChatDriftBottleLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Slot 0 of the bindings array. The cast requires the layout's root to be a FrameLayout, or
     * construction throws ClassCastException.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The second argument is the slot index. Indices run 1 to 12 and must line up with the
        // casts in the private constructor; for example, slot 10 is cast to LottieAnimationView
        // for lvChatDriftBottle.
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.contentLayout, 1);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.rootLayout, 2);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.group, 3);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.tvChatDriftBottleOnlyVoiceFlag, 4);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.tvChatDriftBottleTime, 5);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.tvChatDriftBottleTimeBig, 6);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.actionLayout, 7);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.firstDivider, 8);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.secondDivider, 9);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.lvChatDriftBottle, 10);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.lvChatDriftBottleBig, 11);
        ChatDriftBottleLayoutBindingImpl.sViewsWithIds.put(R.id.leftImage, 12);
    }

    public ChatDriftBottleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus the twelve ids registered above, so the count must cover
        // the highest index, 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, ChatDriftBottleLayoutBindingImpl.sIncludes, ChatDriftBottleLayoutBindingImpl.sViewsWithIds));
    }

    private ChatDriftBottleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides the field assignment: slot 1 goes to contentLayout, slot 2 to
        // rootLayout, and so on in the superclass parameter order. A view of another type under
        // one of these ids fails its cast.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[2], (android.view.View) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.LinearLayout) bindings[7], (android.view.View) bindings[8], (android.view.View) bindings[9], (com.airbnb.lottie.LottieAnimationView) bindings[10], (com.airbnb.lottie.LottieAnimationView) bindings[11], (android.widget.ImageView) bindings[12]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, after its mapping tag is cleared, so it can be
        // found again from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so a rebind only resets the flags to clean.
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
        // No variables exist, so every id is refused and the caller sees that nothing was set.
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
        // The local field count is 0, so no observed field exists and no change ever asks for a
        // rebind.
        return false;
    }
}
