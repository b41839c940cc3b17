/*
 * Wires the four views of one picture cell into a PhotoItemHolder. It looks up each id in the
 * cell's root view, and ButterKnife.bind in the holder's constructor reaches it. unbind nulls the
 * same fields and works only once, since it clears its own target first and a second call throws.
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

public class IdeaBackPerActivity$PhotoItemHolder_ViewBinding implements Unbinder {
  private IdeaBackPerActivity.PhotoItemHolder target;

  @UiThread
  public IdeaBackPerActivity$PhotoItemHolder_ViewBinding(IdeaBackPerActivity.PhotoItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the cell
    // layout or its view is not of the requested class.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'ivPic'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_speed_id, "field 'tvProgress'", TextView.class);
    target.flError = Utils.findRequiredViewAsType(source, R.id.fl_eror_id, "field 'flError'", FrameLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeaBackPerActivity.PhotoItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvProgress = null;
    target.flError = null;
    target.delete = null;
  }
}
