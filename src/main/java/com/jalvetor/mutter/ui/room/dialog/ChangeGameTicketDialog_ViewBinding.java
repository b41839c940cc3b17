/*
 * Binds ChangeGameTicketDialog's ten views by id and clears them in unbind. The title id comes
 * from the imported cn.smssdk.R class, while every other id is written in full as
 * com.jalvetor.coolcp.R. Each lookup throws when its id is missing from the layout or the view has
 * another type, so the layout must hold a TextView, ImageView or EditText for each field as
 * listed.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.smssdk.R;

public class ChangeGameTicketDialog_ViewBinding implements Unbinder {
    private ChangeGameTicketDialog target;

    @UiThread
    public ChangeGameTicketDialog_ViewBinding(ChangeGameTicketDialog target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvConfirmText = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_confirm_title_id, "field 'tvConfirmText'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_cancel_id, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_save_info_id, "field 'tvConfirm'", TextView.class);
        target.coin = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.coin, "field 'coin'", TextView.class);
        target.change = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.change, "field 'change'", TextView.class);

        // The plus and minus buttons must be ImageViews in the layout, matching their field types.
        target.actAdd = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.actAdd, "field 'actAdd'", ImageView.class);
        target.actSub = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.actSub, "field 'actSub'", ImageView.class);
        target.tips = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tips, "field 'tips'", TextView.class);
        // The quantity field is looked up as an EditText, since the dialog attaches a text watcher
        // to it.
        target.etInput = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.etInput, "field 'etInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeGameTicketDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind throws rather than nulling fields on an already
        // released dialog.
        this.target = null;

        target.title = null;
        target.tvConfirmText = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        target.coin = null;
        target.change = null;
        target.actAdd = null;
        target.actSub = null;
        target.tips = null;
        target.etInput = null;

    }
}
