/*
 * Concrete binding for the room notice dialog. Construction maps the title, content and confirm
 * ids into slots 1 to 3, behind the root in slot 0, and hands them to the parent. It then clears
 * the root's plain tag, stores itself on the root and requests a rebind. Binding state is just
 * mDirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class DialogRoomNoticeBindingImpl extends DialogRoomNoticeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogRoomNoticeBindingImpl.sViewsWithIds.put(R.id.tvTitle, 1);
        DialogRoomNoticeBindingImpl.sViewsWithIds.put(R.id.tvContent, 2);
        DialogRoomNoticeBindingImpl.sViewsWithIds.put(R.id.tvConfirm, 3);
    }

    public DialogRoomNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // Four slots: the root plus three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, DialogRoomNoticeBindingImpl.sIncludes, DialogRoomNoticeBindingImpl.sViewsWithIds));
    }

    private DialogRoomNoticeBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // Parent order is confirm, content, title, the reverse of slot order, so bindings[3] is
        // passed first.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // No observables exist, so no field change is ever handled.
        return false;
    }
}
