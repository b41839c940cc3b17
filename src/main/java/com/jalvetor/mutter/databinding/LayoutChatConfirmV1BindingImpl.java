/*
 * Generated binding for the chat confirmation layout that maps six ids into a seven-slot array and
 * carries no variables. Slot 0 is the root FrameLayout; slots 1 to 6 are cast and passed to the
 * parent in the order a, c, g, b, e, f. After construction, only mDirtyFlags changes:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings clears it, both under the
 * instance lock.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class LayoutChatConfirmV1BindingImpl extends LayoutChatConfirmV1Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All ones at construction; the constructor's invalidateAll lowers it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the parent's parameter order rather than the alphabet: a is 1, c is 2, g is
        // 3, b is 4, e is 5, f is 6.
        LayoutChatConfirmV1BindingImpl.sViewsWithIds.put(R.id.a, 1);
        LayoutChatConfirmV1BindingImpl.sViewsWithIds.put(R.id.c, 2);
        LayoutChatConfirmV1BindingImpl.sViewsWithIds.put(R.id.g, 3);
        LayoutChatConfirmV1BindingImpl.sViewsWithIds.put(R.id.b, 4);
        LayoutChatConfirmV1BindingImpl.sViewsWithIds.put(R.id.e, 5);
        LayoutChatConfirmV1BindingImpl.sViewsWithIds.put(R.id.f, 6);
    }

    public LayoutChatConfirmV1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the six ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, LayoutChatConfirmV1BindingImpl.sIncludes, LayoutChatConfirmV1BindingImpl.sViewsWithIds));
    }

    private LayoutChatConfirmV1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the class used in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (com.jalvetor.mutter.view.RoundImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's plain tag is cleared so that setRootTag can record this binding on the same
        // view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A rebind writes no views; it only resets the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind, so the scheduled rebind finds work pending.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the count passed to the parent is 0 and nothing is observed.
        return false;
    }
}
