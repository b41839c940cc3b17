/*
 * Connects the set-password dialog layout's three clickable views to a PayPasswordDialog stored in
 * the dialog variable. The public constructor maps the inflated views into a 15-slot array. The
 * private one passes them to the base binding, builds one ClickHandler per clickable view and
 * calls invalidateAll so the first executeBindings attaches them. Each click lands in
 * _internalCallbackOnClick, which reads the current dialog at click time, so setDialog only has to
 * store the reference. After the field initializer, every read and write of mDirtyFlags happens
 * under the binding's own lock.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.BindingAdapters;
import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.smssdk.R;

import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog;

public class MineMainSettingSetpasswordBindingImpl extends MineMainSettingSetpasswordBinding
        implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final BindingClickListener mCallback3;
    @Nullable
    private final BindingClickListener mCallback1;
    @Nullable
    private final BindingClickListener mCallback2;
    /**
     * Dirty Flag for tracking what views have been changed or need to be refreshed
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Slots 4 to 14 are views found by id. Slots 0 to 3 are not listed here; they hold the
        // root container and the three views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.TVSet, 5);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.password01, 6);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.TVReset, 7);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.password02, 8);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tip1, 9);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tip3, 10);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.TVAuthCode, 11);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.authCode, 12);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tip2, 13);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tip4, 14);
    }

    public MineMainSettingSetpasswordBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // The count 15 must exceed the highest slot used, 14, or the private constructor would
        // index past the array.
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

    private MineMainSettingSetpasswordBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 0 local fields matches onFieldChange returning false: no observable field of a
        // variable is watched.
        super(
                bindingComponent,
                root,
                0,

                (TextView) bindings[11],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (EditText) bindings[12],
                (ImageView) bindings[1],

                (EditText) bindings[6],
                (EditText) bindings[8],

                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[9],
                (TextView) bindings[13],
                (TextView) bindings[10],
                (TextView) bindings[14],
                (TextView) bindings[4]);

        this.dismissView.setTag(null);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.sendCodeView.setTag(null);

        this.submitView.setTag(null);

        setRootTag(root);
        // These ids are the sourceId values switched on in _internalCallbackOnClick: 1 dismisses
        // the dialog, 2 asks it to send a code and 3 submits the password.
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. The 0x2 bit is the only one executeBindings acts on,
            // so dropping a pending 0x1 loses nothing.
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
        // Only variable id 4 is accepted. Other ids return false and change nothing, and a value
        // that is not a PayPasswordDialog fails the cast with ClassCastException.
        if (4 == variableId) {
            setDialog((PayPasswordDialog) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setDialog(@Nullable final PayPasswordDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            // Bit 0x1 triggers no view work. Flags 0 become 1, and 1 & 0x2 is 0, so
            // executeBindings reattaches nothing, yet the handlers see the new dialog on the next
            // click.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {

        // Main Event Handler Logic
        boolean localDialogNotNull = false;

        // Every case checks the dialog for null, so a click before setDialog or after
        // setDialog(null) is ignored, and so is an unknown id.
        switch (sourceId) {
            case 1: {

                localDialogNotNull = this.dialog != null;
                if (localDialogNotNull) {

                    this.dialog.dismiss();
                }
                break;
            }
            case 2: {

                localDialogNotNull = this.dialog != null;
                if (localDialogNotNull) {

                    this.dialog.onSendCodeClick();
                }
                break;
            }
            case 3: {

                localDialogNotNull = this.dialog != null;
                if (localDialogNotNull) {

                    this.dialog.submitPassword();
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
        // Copying and clearing the flags in one locked block means a concurrent setDialog sets its
        // bit after the clear, and the rebind that setDialog requests handles it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // callback bindings
            BindingAdapters.setOnClick(this.dismissView, this.mCallback1);
            BindingAdapters.setOnClick(this.sendCodeView, this.mCallback2);
            BindingAdapters.setOnClick(this.submitView, this.mCallback3);
        }
    }
}
