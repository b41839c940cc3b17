/*
 * Binds ChangeGameTicket02Dialog's five views by id from the inflated layout, and unbind clears
 * them again. Each lookup throws when its id is absent or the view is not a TextView, so the
 * layout must hold all five.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ChangeGameTicket02Dialog_ViewBinding implements Unbinder {
    private ChangeGameTicket02Dialog target;

    @UiThread
    public ChangeGameTicket02Dialog_ViewBinding(ChangeGameTicket02Dialog target, View source) {
        // Kept so unbind knows which dialog's fields to clear.
        this.target = target;

        target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title_id, "field 'tvConfirmText'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_save_info_id, "field 'tvConfirm'", TextView.class);
        target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
        target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeGameTicket02Dialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind finds no target and throws instead of
        // nulling fields twice.
        this.target = null;

        target.tvConfirmText = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        target.coin = null;
        target.change = null;
    }
}
