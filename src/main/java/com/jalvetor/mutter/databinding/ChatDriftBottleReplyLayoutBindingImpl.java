/*
 * Concrete binding for the drift-bottle reply layout. The public constructor collects the five
 * views that carry ids into a 6-slot array in one pass over the tree. The private constructor
 * passes slots 1 to 5 to the superclass and keeps slot 0 as the FrameLayout root. Without
 * variables or expressions, rebinding only sets and clears mDirtyFlags under the instance lock.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ChatDriftBottleReplyLayoutBindingImpl extends ChatDriftBottleReplyLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Slot 0. The cast requires the layout root to be a FrameLayout, or construction throws
     * ClassCastException.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits set at start, so work is reported as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot indices 1 to 5 must match the cast order in the private constructor; for example,
        // slot 3 becomes redDotIcon as an ImageView.
        ChatDriftBottleReplyLayoutBindingImpl.sViewsWithIds.put(R.id.tvChatDriftBottleOnlyVoiceFlag, 1);
        ChatDriftBottleReplyLayoutBindingImpl.sViewsWithIds.put(R.id.tvChatDriftBottleReplyTime, 2);
        ChatDriftBottleReplyLayoutBindingImpl.sViewsWithIds.put(R.id.redDotIcon, 3);
        ChatDriftBottleReplyLayoutBindingImpl.sViewsWithIds.put(R.id.rootLayout, 4);
        ChatDriftBottleReplyLayoutBindingImpl.sViewsWithIds.put(R.id.lvChatDriftBottleReply, 5);
    }

    public ChatDriftBottleReplyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 plus the five registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, ChatDriftBottleReplyLayoutBindingImpl.sIncludes, ChatDriftBottleReplyLayoutBindingImpl.sViewsWithIds));
    }

    private ChatDriftBottleReplyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[4], (com.airbnb.lottie.LottieAnimationView) bindings[5]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the mapping tag from the root before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to run, so a rebind only resets the flags to clean.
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
        // Refuses every variable id, because the layout declares none.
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
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }
}
