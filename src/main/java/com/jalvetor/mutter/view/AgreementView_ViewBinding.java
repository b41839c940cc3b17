/*
 * Fills AgreementView's three annotated view fields from the inflated layout by id and type, and
 * clears them again on unbind.
 */
package com.jalvetor.mutter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class AgreementView_ViewBinding implements Unbinder {

    private AgreementView target;

    @UiThread
    public AgreementView_ViewBinding(AgreementView target, View source) {
        this.target = target;

        // Each lookup finds the child by id and casts it to the given class; the quoted field name
        // is used in the error raised when the view is missing or of the wrong type.
        target.mIvAgreeSelect = Utils.findRequiredViewAsType(source, R.id.iv_view_agree_select_id, "field 'mIvAgreeSelect'", ImageView.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_view_agreement_id, "field 'mTvAgreement'", TextView.class);
        target.mLlAgree = Utils.findRequiredViewAsType(source, R.id.ll_login_agreement_id, "field 'mLlAgree'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementView target = this.target;
        // A second unbind throws; target is cleared before the fields so that any later call hits
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAgreeSelect = null;
        target.mTvAgreement = null;
        target.mLlAgree = null;

    }

}
