/*
 * Connects the signature dialog layout's two clickable views to a SignatureDialog held in the
 * dialog variable. The constructor maps the inflated views into a 7-slot array and passes them to
 * the base binding. It then makes one ClickHandler each for the sign and close views and calls
 * invalidateAll so the first executeBindings attaches them. Clicks arrive in
 * _internalCallbackOnClick, which reads the dialog at click time, so setDialog only needs to store
 * it.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.BindingAdapters;
import ai.zile.app.base.binding.BindingClickListener;

import android.app.Dialog;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog;

public class MineMainSignatureBindingImpl extends MineMainSignatureBinding
        implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final BindingClickListener mCallback2;
    @Nullable
    private final BindingClickListener mCallback1;
    /**
     * Dirty Flag for tracking what views have been changed or need to be refreshed
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Slots 3 to 6 are views found by id. Slot 0 is the root container, and slots 1 and 2 are
        // the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.CL, 3);
        sViewsWithIds.put(R.id.day, 4);
        sViewsWithIds.put(R.id.tip, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
    }

    public MineMainSignatureBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Seven slots cover indexes 0 to 6, the largest the private constructor reads.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        7,
                        sIncludes,
                        sViewsWithIds));
    }

    private MineMainSignatureBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,

                (ConstraintLayout) bindings[3],
                (ImageView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (RecyclerView) bindings[6],
                (TextView) bindings[5]);

        this.closeView.setTag(null);

        this.signView.setTag(null);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Id 2 is handled as dismiss and id 1 as signIfSelected. executeBindings puts 2 on
        // closeView and 1 on signView.
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback1 = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 makes executeBindings attach the listeners, so setting it alone is
            // enough for a full refresh; any pending 0x1 is discarded harmlessly.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Any other id returns false, and a wrong type throws
        // ClassCastException at the cast.
        if (4 == variableId) {
            setDialog((SignatureDialog) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public void setDialog(@Nullable final SignatureDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            // Bit 0x1 leads to no view work because the handlers read this.dialog when clicked.
            // The flag still makes hasPendingBindings return true until the next pass clears it.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {

        // Main Event Handler Logic
        boolean localDialogNotNull = false;

        // Both cases skip the call when no dialog is set, and other ids do nothing.
        switch (sourceId) {
            case 2: {

                // Assigning to a Dialog variable requires SignatureDialog to extend Dialog, which
                // supplies dismiss.
                Dialog localDialog = this.dialog;
                localDialogNotNull = localDialog != null;
                if (localDialogNotNull) {

                    localDialog.dismiss();
                }
                break;
            }
            case 1: {

                localDialogNotNull = this.dialog != null;
                if (localDialogNotNull) {

                    this.dialog.signIfSelected();
                }
                break;
            }
            default:
                // do nothing
        }
        // End Main Event Handler Logic
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under one lock keeps a bit set concurrently by setDialog from being
        // lost; it survives until the pass its requestRebind schedules.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // callback bindings
            BindingAdapters.setOnClick(this.closeView, this.mCallback2);
            BindingAdapters.setOnClick(this.signView, this.mCallback1);
        }
    }
}
