/*
 * Connects the second signature dialog layout's four clickable views to a SignatureDialog2 held in
 * the dialog variable. The constructor maps the inflated views into a 15-slot array and hands them
 * to the base binding. It then creates one ClickHandler per clickable view with ids 1 to 4 and
 * calls invalidateAll so the first executeBindings attaches them. Clicks return through
 * _internalCallbackOnClick, which looks up the dialog only at click time, so replacing it with
 * setDialog needs no listener rebinding. After the field initializer, the dirty flags are guarded
 * by the binding's own lock.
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

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog2;
import com.opensource.svgaplayer.SVGAImageView;

public class MineMainSignature02BindingImpl extends MineMainSignature02Binding
        implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final BindingClickListener mCallback4;
    @Nullable
    private final BindingClickListener mCallback2;
    @Nullable
    private final BindingClickListener mCallback3;
    @Nullable
    private final BindingClickListener mCallback1;
    /**
     * Dirty Flag for tracking what views have been changed or need to be refreshed
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Slots 5 to 14 are views found by id. Slots 0 to 4 hold the root container and the four
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.CLBase01, 5);
        sViewsWithIds.put(R.id.CL, 6);
        sViewsWithIds.put(R.id.imgSignPic, 7);
        sViewsWithIds.put(R.id.ivSVGAImageView, 8);
        sViewsWithIds.put(R.id.day, 9);
        sViewsWithIds.put(R.id.CLBase02, 10);
        sViewsWithIds.put(R.id.bg, 11);
        sViewsWithIds.put(R.id.day2, 12);
        sViewsWithIds.put(R.id.bg02, 13);
        sViewsWithIds.put(R.id.num, 14);
    }

    public MineMainSignature02BindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // 15 slots cover indexes 0 to 14, the highest one the private constructor reads.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        15,
                        sIncludes,
                        sViewsWithIds));
    }

    private MineMainSignature02BindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Passing 0 local fields fits onFieldChange returning false, since no observable field is
        // tracked.
        super(
                bindingComponent,
                root,
                0,

                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[13],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[1],

                (TextView) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[12],
                (ImageView) bindings[7],
                (SVGAImageView) bindings[8],
                (TextView) bindings[14]);

        this.closeView.setTag(null);

        this.backView.setTag(null);

        this.resultView.setTag(null);

        this.submitView.setTag(null);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // The id given to each handler selects its case in _internalCallbackOnClick: 1 observes
        // the sign result, 2 and 3 dismiss the dialog, and 4 submits the sign. executeBindings
        // pairs them with resultView, closeView, backView and submitView.
        this.mCallback4 = new ClickHandler(this, 4);
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback1 = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to exactly 0x2 makes the next executeBindings attach all four
            // listeners; a pending 0x1 is dropped without effect.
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
        // Variable id 4 is the only one accepted. Another id returns false, and a value of another
        // type throws ClassCastException at the cast.
        if (4 == variableId) {
            setDialog((SignatureDialog2) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public void setDialog(@Nullable final SignatureDialog2 dialog) {
        this.dialog = dialog;
        synchronized (this) {
            // executeBindings does nothing for 0x1 alone, because 1 & 0x2 is 0. The click cases
            // read this.dialog directly, so the new value is used from the next click.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {

        // Main Event Handler Logic
        boolean localDialogNotNull = false;

        // A null dialog makes every case a no-op, and ids other than 1 to 4 fall to the empty
        // default.
        switch (sourceId) {
            case 4: {

                localDialogNotNull = this.dialog != null;
                if (localDialogNotNull) {

                    this.dialog.submitSign();
                }
                break;
            }
            case 2: {

                // The close and back cases behave the same. Assigning to a Dialog variable
                // compiles only because SignatureDialog2 is a Dialog subclass, which supplies
                // dismiss.
                Dialog localDialog = this.dialog;
                localDialogNotNull = localDialog != null;
                if (localDialogNotNull) {

                    localDialog.dismiss();
                }
                break;
            }
            case 3: {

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

                    this.dialog.observeSignResult();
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
        // Reading and zeroing the flags together under the lock keeps a concurrent setter's bit
        // from being wiped: it lands after the clear, and its requestRebind schedules another
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // callback bindings
            BindingAdapters.setOnClick(this.closeView, this.mCallback2);
            BindingAdapters.setOnClick(this.backView, this.mCallback3);
            BindingAdapters.setOnClick(this.resultView, this.mCallback1);
            BindingAdapters.setOnClick(this.submitView, this.mCallback4);
        }
    }
}
