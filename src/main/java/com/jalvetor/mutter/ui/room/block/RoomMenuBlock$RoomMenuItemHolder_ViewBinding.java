/*
 * Binds the four views of one room-menu row into a RoomMenuBlock.RoomMenuItemHolder and clears
 * them again. The constructor looks up each view by id inside the inflated row and casts it to the
 * field's type, and unbind sets the same four fields back to null.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomMenuBlock$RoomMenuItemHolder_ViewBinding implements Unbinder {
  private RoomMenuBlock.RoomMenuItemHolder target;

  @UiThread
  public RoomMenuBlock$RoomMenuItemHolder_ViewBinding(RoomMenuBlock.RoomMenuItemHolder target,
      View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'mIvPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_id, "field 'mTvTitle'", TextView.class);
    target.mTvNumTag = Utils.findRequiredViewAsType(source, R.id.tv_red_num_tag, "field 'mTvNumTag'", TextView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'mIvSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMenuBlock.RoomMenuItemHolder target = this.target;
    // target is set to null by the first unbind, so a second call on the same binding throws here
    // instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvTitle = null;
    target.mTvNumTag = null;
    target.mIvSwitch = null;
  }
}
