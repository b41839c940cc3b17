/*
 * Fills the cancel and confirm text views and the four code boxes of a LockRoomDialog with views
 * found by id under the source view, then nulls all six on unbind. The dialog's watchers, key
 * listener and setConfirmText dereference these fields, so they must only run between this
 * constructor and unbind.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class LockRoomDialog_ViewBinding implements Unbinder {
    private LockRoomDialog target;

    @UiThread
    public LockRoomDialog_ViewBinding(LockRoomDialog target, View source) {
        this.target = target;

        // Each lookup throws when an id is absent or the view is not the requested class. A layout
        // missing one of the six views therefore fails here rather than inside the dialog.
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'mTvCancel'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_save_info_id, "field 'mTvConfirm'", TextView.class);
        target.mEtCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1_id, "field 'mEtCode1'", EditText.class);
        target.mEtCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2_id, "field 'mEtCode2'", EditText.class);
        target.mEtCode3 = Utils.findRequiredViewAsType(source, R.id.et_code_3_id, "field 'mEtCode3'", EditText.class);
        target.mEtCode4 = Utils.findRequiredViewAsType(source, R.id.et_code_4_id, "field 'mEtCode4'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockRoomDialog target = this.target;
        if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind throw instead of nulling the fields
        // again.
        this.target = null;

        target.mTvCancel = null;
        target.mTvConfirm = null;
        target.mEtCode1 = null;
        target.mEtCode2 = null;
        target.mEtCode3 = null;
        target.mEtCode4 = null;
    }
}
