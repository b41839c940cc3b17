/*
 * Binds a wall photo holder to its item layout. The constructor finds the image, the progress text
 * and the error overlay, and stores them on the holder; a lookup of a required id fails if the
 * view is absent. unbind nulls the target before clearing the three fields, so calling it twice
 * throws rather than doing nothing.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class EditUserInfoPerActivity$PhotoItemHolder_ViewBinding implements Unbinder {
  private EditUserInfoPerActivity.PhotoItemHolder target;

  @UiThread
  public EditUserInfoPerActivity$PhotoItemHolder_ViewBinding(EditUserInfoPerActivity.PhotoItemHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'ivPic'", RoundImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_speed_id, "field 'tvProgress'", TextView.class);
    target.flError = Utils.findRequiredViewAsType(source, R.id.fl_eror_id, "field 'flError'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoPerActivity.PhotoItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvProgress = null;
    target.flError = null;
  }
}
