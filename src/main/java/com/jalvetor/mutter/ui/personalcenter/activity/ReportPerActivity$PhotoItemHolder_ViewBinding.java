/*
 * Connects a report photo item's image, progress text and error frame fields to views found by id
 * under the item view, and releases them on unbind.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ReportPerActivity$PhotoItemHolder_ViewBinding implements Unbinder {
  private ReportPerActivity.PhotoItemHolder target;

  @UiThread
  public ReportPerActivity$PhotoItemHolder_ViewBinding(ReportPerActivity.PhotoItemHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the item layout with the stated view type, or the lookup throws.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'ivPic'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_speed_id, "field 'tvProgress'", TextView.class);
    target.flError = Utils.findRequiredViewAsType(source, R.id.fl_eror_id, "field 'flError'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPerActivity.PhotoItemHolder target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvProgress = null;
    target.flError = null;
  }
}
