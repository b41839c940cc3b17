/*
 * Binds the background-picture dialog's check view and its two text buttons by id, and clears them
 * in unbind. Lookups throw when an id is missing or the view type differs; unbind drops the target
 * before the fields, so a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class CustomMicBackgroundPictureDialog_ViewBinding implements Unbinder {
    private CustomMicBackgroundPictureDialog target;

    @UiThread
    public CustomMicBackgroundPictureDialog_ViewBinding(CustomMicBackgroundPictureDialog target, View source) {
        // Held so unbind can clear this dialog's fields.
        this.target = target;

        // The check view must be an ImageView; its selected state decides the all-seats request.
        target.mIvAllmicSelect = Utils.findRequiredViewAsType(source, R.id.iv_select_right_id, "field 'mIvAllmicSelect'", ImageView.class);
        target.mTvResetPhoto = Utils.findRequiredViewAsType(source, R.id.tv_pic_reset_id, "field 'mTvResetPhoto'", TextView.class);
        target.mTvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.tv_pic_select_id_id, "field 'mTvSelectPhoto'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomMicBackgroundPictureDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAllmicSelect = null;
        target.mTvResetPhoto = null;
        target.mTvSelectPhoto = null;
    }
}
