/*
 * Concrete binding for qr_code_dialog. It maps six id'd views plus the root and turns taps on
 * layoutSend into a call on the current QrCodeDialog. The constructor builds a ClickHandler with
 * source id 1 and this binding as listener. executeBindings installs that handler on layoutSend
 * through BindingAdapters.setOnClick, and onClick dispatches on the source id. One dirty bit
 * covers the dialog variable: setDialog and invalidateAll set it, and executeBindings clears it.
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
 * Resolves the 6 ids of qr_code_dialog once; variables: dialog.
 */
public class QrCodeDialogBindingImpl extends QrCodeDialogBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * All 64 bits start set, then the constructor's invalidateAll narrows them to 1.
     */
    private long mDirtyFlags = -1L;

    // listeners: 1 sendGiftToMicUsers
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        QrCodeDialogBindingImpl.sViewsWithIds.put(R.id.ivGift, 1);
        QrCodeDialogBindingImpl.sViewsWithIds.put(R.id.ivQrCode, 2);
        QrCodeDialogBindingImpl.sViewsWithIds.put(R.id.layoutSend, 3);
        QrCodeDialogBindingImpl.sViewsWithIds.put(R.id.layoutSent, 4);
        QrCodeDialogBindingImpl.sViewsWithIds.put(R.id.tvGiftName, 5);
        QrCodeDialogBindingImpl.sViewsWithIds.put(R.id.tvGiftPrice, 6);
    }

    public QrCodeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and ivGift through tvGiftPrice at 1 to 6, as set in the static
        // map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, QrCodeDialogBindingImpl.sIncludes, QrCodeDialogBindingImpl.sViewsWithIds));
    }

    private QrCodeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.FrameLayout) bindings[3], (android.widget.FrameLayout) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Assigned ahead of invalidateAll, so the handler exists before the first bind pass is
        // requested.
        mCallback1 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock. The listener is then set on every pass, whichever
        // bits were dirty.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The handlers read the variable at click time.
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.layoutSend, this.mCallback1);
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null variable makes the tap a no-op.
        com.jalvetor.mutter.ui.room.dialog.QrCodeDialog target = this.mDialog;
        if (target == null) {
            return;
        }
        // Source id 1 is the only one created here; any other id falls through the switch and does
        // nothing.
        switch (sourceId) {
            case 1:
                target.sendGiftToMicUsers();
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
        boolean variableSet = true;
        // Only id 4 is accepted, and the value is cast to QrCodeDialog, so a different type throws
        // ClassCastException. Other ids return false.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.QrCodeDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.QrCodeDialog dialog) {
        this.mDialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving exactly the dialog bit set before the rebind.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
