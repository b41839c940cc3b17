/*
 * ButterKnife binding for VerificationCodeFragment_D: the constructor finds each of the six views
 * by id and assigns it to the matching fragment field, and unbind nulls those fields again.
 * findRequiredViewAsType throws when a view is missing or of the wrong type, naming the field in
 * the message.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class VerificationCodeFragment_D_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; while null, the binding counts as released.
     */
    private VerificationCodeFragment_D target;

    @UiThread
    public VerificationCodeFragment_D_ViewBinding(VerificationCodeFragment_D target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'mIvBack'", ImageView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_id, "field 'mTvPhone'", TextView.class);
        target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_mobile_code_id, "field 'mTvSendCode'", TextView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_mobile_code_id, "field 'mEtCode'", EditText.class);
        target.mTvReGetCode = Utils.findRequiredViewAsType(source, R.id.tv_re_mobile_code_id, "field 'mTvReGetCode'", TextView.class);
        target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register_id, "field 'mTvRegister'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationCodeFragment_D target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call hits the guard above.
        this.target = null;

        target.mIvBack = null;
        target.mTvPhone = null;
        target.mTvSendCode = null;
        target.mEtCode = null;
        target.mTvReGetCode = null;
        target.mTvRegister = null;
    }
}
