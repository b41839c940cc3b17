/*
 * Fills UpgradeDialog's view fields with views found by id inside a source view, and sets them
 * back to null on unbind. Until the constructor runs, those fields are null. unbind can succeed
 * only once per binding, because it clears its own reference to the dialog first.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
    private UpgradeDialog target;

    @UiThread
    public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type inside source. ButterKnife throws an
        // IllegalStateException naming the field when the view is missing, so a layout without one
        // of these ids fails here.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_update_version, "field 'tvVersion'", TextView.class);
        target.mUpdateNow = Utils.findRequiredViewAsType(source, R.id.tv_version_ok_id, "field 'mUpdateNow'", TextView.class);
        target.mUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_version_update_list_id, "field 'mUpdateDesc'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_speed_id, "field 'mProgress'", TextView.class);
        target.mProgressBarDownload = Utils.findRequiredViewAsType(source, R.id.progress_down_id, "field 'mProgressBarDownload'", ProgressBar.class);
        target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.fl_version_down_id, "field 'mDownloadProgress'", FrameLayout.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.tv_version_cancel, "field 'mClose'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeDialog target = this.target;
        // A second unbind finds target already null and throws. Nulling this.target before the
        // fields makes any later call fail fast instead of touching the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.mUpdateNow = null;
        target.mUpdateDesc = null;
        target.mProgress = null;
        target.mProgressBarDownload = null;
        target.mDownloadProgress = null;
        target.mClose = null;
    }
}
