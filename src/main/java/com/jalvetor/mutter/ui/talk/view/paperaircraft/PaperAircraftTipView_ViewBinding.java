/*
 * Connects PaperAircraftTipView's annotated fields to the views of its inflated layout and later
 * releases them. ButterKnife.bind finds this class by its name. The constructor looks up each id
 * in the source view and stores the result in the matching field, and unbind clears the same seven
 * fields.
 */
package com.jalvetor.mutter.ui.talk.view.paperaircraft;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class PaperAircraftTipView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what makes a second unbind call throw.
     */
    private PaperAircraftTipView target;

    @UiThread
    public PaperAircraftTipView_ViewBinding(PaperAircraftTipView target, View source) {
        this.target = target;
        // A missing id, or a view of a different type, makes the lookup throw with the quoted
        // field name in the message, so a layout mismatch fails here instead of surfacing later as
        // a null field.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivPaperAircraftClose, "field 'ivClose'", ImageView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.id_fl_container_id, "field 'mFlContainer'", FrameLayout.class);
        target.ivHeadPic = Utils.findRequiredViewAsType(source, R.id.rivPaperAircraftHeadPic, "field 'ivHeadPic'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvPaperAircraftName, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvPaperAircraftDes, "field 'tvDes'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivPaperAircraftSex, "field 'ivSex'", ImageView.class);
        target.tvGet = Utils.findRequiredViewAsType(source, R.id.tvPaperAircraftGet, "field 'tvGet'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaperAircraftTipView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;
        target.mFlContainer = null;
        target.ivHeadPic = null;
        target.tvName = null;
        target.tvDes = null;
        target.ivSex = null;
        target.tvGet = null;
    }
}
