/*
 * Concrete binding for the ktv grab close dialog. The public constructor maps the inflated tree
 * into a slot array, casts the slots into the parent's fields, attaches itself to the root view
 * and marks itself dirty. The layout has no variables or observables, so the binding cycle only
 * moves mDirtyFlags between 1 after invalidateAll and 0 after executeBindings, which
 * hasPendingBindings reports.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class DialogRoomKtvGrabCloseBindingImpl extends DialogRoomKtvGrabCloseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is the root, so ids take 1 to
        // 3; for example, tv_cancel_id lands in slot 2 and becomes tvCancel.
        sViewsWithIds = new SparseIntArray();
        DialogRoomKtvGrabCloseBindingImpl.sViewsWithIds.put(R.id.tv_confirm_title_id, 1);
        DialogRoomKtvGrabCloseBindingImpl.sViewsWithIds.put(R.id.tv_cancel_id, 2);
        DialogRoomKtvGrabCloseBindingImpl.sViewsWithIds.put(R.id.tv_save_info_id, 3);
    }

    public DialogRoomKtvGrabCloseBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // The slot count 4 is one root plus three ids, and it must grow with any added put.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, DialogRoomKtvGrabCloseBindingImpl.sIncludes, DialogRoomKtvGrabCloseBindingImpl.sViewsWithIds));
    }

    private DialogRoomKtvGrabCloseBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Parent parameters follow field order, not slot order, so slot 2 goes first.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        this.mboundView0 = (RelativeLayout) bindings[0];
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
        return true;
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
