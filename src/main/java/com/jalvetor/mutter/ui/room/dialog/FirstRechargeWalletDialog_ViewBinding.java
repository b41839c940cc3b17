/*
 * Fills mIvDescPic, mIvRechargeGo and mIvClose of a FirstRechargeWalletDialog with image views
 * found by id under the source view, and nulls them on unbind. A lookup throws when an id is
 * missing or the view is not an ImageView.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class FirstRechargeWalletDialog_ViewBinding implements Unbinder {
    private FirstRechargeWalletDialog target;

    @UiThread
    public FirstRechargeWalletDialog_ViewBinding(FirstRechargeWalletDialog target, View source) {
        this.target = target;

        target.mIvDescPic = Utils.findRequiredViewAsType(source, R.id.iv_img_pic_id, "field 'mIvDescPic'", ImageView.class);
        target.mIvRechargeGo = Utils.findRequiredViewAsType(source, R.id.iv_yes_recharge_id, "field 'mIvRechargeGo'", ImageView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close_id, "field 'mIvClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstRechargeWalletDialog target = this.target;
        if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so a second unbind throws on the null check
        // instead of running again.
        this.target = null;

        target.mIvDescPic = null;
        target.mIvRechargeGo = null;
        target.mIvClose = null;
    }
}
