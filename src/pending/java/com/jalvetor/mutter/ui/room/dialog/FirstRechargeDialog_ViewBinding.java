/*
 * Looks up the iv_img_pic_id image view under the source view, then throws a NullPointerException
 * through throw null, so construction never completes and target stays null. unbind throws
 * IllegalStateException when target is null and a NullPointerException otherwise.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class FirstRechargeDialog_ViewBinding implements Unbinder {
    private FirstRechargeDialog target;

    @UiThread
    public FirstRechargeDialog_ViewBinding(FirstRechargeDialog target, View source) {
        ImageView descPic = Utils.findRequiredViewAsType(source, R.id.iv_img_pic_id, "field 'mIvDescPic'", ImageView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
        }
        throw null;
    }
}
