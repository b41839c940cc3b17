/*
 * Assigns RecordMusicUploadTipView's four bound fields from its inflated layout and clears them on
 * unbind. ButterKnife.bind locates this class by its name. The constructor fills each field by id,
 * and unbind nulls the same fields.
 */
package com.jalvetor.mutter.ui.talk.view.recordtip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class RecordMusicUploadTipView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind throws instead of clearing again.
     */
    private RecordMusicUploadTipView target;

    @UiThread
    public RecordMusicUploadTipView_ViewBinding(RecordMusicUploadTipView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so no field is left null after construction.
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.id_fl_container_id, "field 'mFlContainer'", FrameLayout.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.riv_upload_record_music_cover, "field 'mCover'", RoundImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_upload_record_music_title, "field 'tvTitle'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_upload_record_music_rank, "field 'tvRank'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecordMusicUploadTipView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFlContainer = null;
        target.mCover = null;
        target.tvTitle = null;
        target.tvRank = null;
    }
}
