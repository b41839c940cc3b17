/*
 * Connects a menu row holder to its layout. The constructor finds the icon, title, container and
 * click-area views in source by id and stores them in the holder, throwing if any is absent or of
 * another type. unbind() nulls those fields and releases the holder, and it works only once.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomFuncMenuBlock$RoomMenuItemHolder_ViewBinding implements Unbinder {
  private RoomFuncMenuBlock.RoomMenuItemHolder target;

  @UiThread
  public RoomFuncMenuBlock$RoomMenuItemHolder_ViewBinding(RoomFuncMenuBlock.RoomMenuItemHolder target,
      View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'mIvPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_id, "field 'mTvTitle'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container_id, "field 'mLlContainer'", RelativeLayout.class);
    target.mLlFunc = Utils.findRequiredViewAsType(source, R.id.llFunc, "field 'mLlFunc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomFuncMenuBlock.RoomMenuItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind() fails the null check above.
    this.target = null;

    target.mIvPic = null;
    target.mTvTitle = null;
    target.mLlContainer = null;
    target.mLlFunc = null;
  }
}
