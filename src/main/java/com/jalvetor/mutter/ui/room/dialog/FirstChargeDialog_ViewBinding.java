/*
 * Fills the rlWeChat, rlAli and tvCancel fields of a FirstChargeDialog with views found by id
 * under the source view, and nulls them on unbind. Each lookup throws if the id is absent or the
 * view has the wrong type.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class FirstChargeDialog_ViewBinding implements Unbinder {
    private FirstChargeDialog target;

    @UiThread
    public FirstChargeDialog_ViewBinding(FirstChargeDialog target, View source) {
        this.target = target;

        target.rlWeChat = Utils.findRequiredViewAsType(source, R.id.rlWeChat, "field 'rlWeChat'", RelativeLayout.class);
        target.rlAli = Utils.findRequiredViewAsType(source, R.id.rlAli, "field 'rlAli'", RelativeLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstChargeDialog target = this.target;
        if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first is what makes a repeated unbind fail the null check above.
        this.target = null;

        target.rlWeChat = null;
        target.rlAli = null;
        target.tvCancel = null;
    }
}
