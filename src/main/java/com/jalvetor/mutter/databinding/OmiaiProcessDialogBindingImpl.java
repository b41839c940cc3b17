/*
 * Connects the process dialog layout to an OmiaiProcessDialog so that a tap on the next-step view
 * calls submitStep on it. The constructor maps six view slots, creates one ClickHandler with
 * source id 1 and requests a binding pass. executeBindings attaches that handler when bit 0x2, set
 * by invalidateAll, is present. setDialog only stores the dialog and marks bit 0x1, because the
 * handler reads the dialog field at tap time.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.BindingAdapters;
import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog;

public class OmiaiProcessDialogBindingImpl extends OmiaiProcessDialogBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slots 2 to 5 are found by id; slot 0 is the root and slot 1 is located by its binding
        // tag.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.bg01, 2);
        VIEW_IDS.put(R.id.dialogProcess02, 3);
        VIEW_IDS.put(R.id.dialogProcess01, 4);
        VIEW_IDS.put(R.id.dialogProcess03, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final BindingClickListener callback;
    private long mDirtyFlags = -1L;

    public OmiaiProcessDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, one tagged view and the four ids in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private OmiaiProcessDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[5]);
        // Clears the binding tag used to find the view, so view-tag readers see null.
        this.nextStepView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ClickHandler(this, 1);
        // Requests the first pass, which attaches the handler created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 bit; only 0x2 is ever tested.
            mDirtyFlags = 2L;
        }
        requestRebind();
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
        // Id 4 is also what setDialog notifies with; any other id returns false.
        if (4 == variableId) {
            setDialog((OmiaiProcessDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable OmiaiProcessDialog Dialog) {
        this.dialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // The pass this requests finds only 0x1 and binds nothing; the new dialog is used at the
        // next tap.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits under the lock, so a setDialog arriving mid-pass is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setClickListener(this.nextStepView, (BindingClickListener) callback);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        // Only one ClickHandler exists, so sourceId is always 1 and is not checked. A tap while
        // dialog is null does nothing.
        boolean dialogJavaLangObjectNull = false;
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {


            dialog.submitStep();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
