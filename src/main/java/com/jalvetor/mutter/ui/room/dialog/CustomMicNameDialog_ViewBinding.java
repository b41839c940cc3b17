/*
 * Fills three package-visible fields of a CustomMicNameDialog with views found by id under the
 * given source view, and clears them again on unbind. Binding happens once, in the constructor.
 * unbind may run only once, because it drops the target reference and a second call then throws.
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

public class CustomMicNameDialog_ViewBinding implements Unbinder {
    private CustomMicNameDialog target;

    @UiThread
    public CustomMicNameDialog_ViewBinding(CustomMicNameDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is not of the requested class, and
        // the message names the field.
        target.mEtPutUsername = Utils.findRequiredViewAsType(source, R.id.et_input_name_id, "field 'mEtPutUsername'", EditText.class);
        target.mTvResetButtom = Utils.findRequiredViewAsType(source, R.id.tv_left_reset_btn_id, "field 'mTvResetButtom'", TextView.class);
        target.mTvSaveButtom = Utils.findRequiredViewAsType(source, R.id.tv_save_btn_id, "field 'mTvSaveButtom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomMicNameDialog target = this.target;
        if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtPutUsername = null;
        target.mTvResetButtom = null;
        target.mTvSaveButtom = null;
    }
}
