/*
 * Binds the four views of one list row into a BlackItemHolder and clears them again on unbind.
 * Lookups use findRequiredViewAsType, so a row layout that lacks one of these ids, or holds the
 * wrong view type, throws when the binding is built.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class BlacklistRoomActivity$BlackItemHolder_ViewBinding implements Unbinder {
  private BlacklistRoomActivity.BlackItemHolder target;

  @UiThread
  public BlacklistRoomActivity$BlackItemHolder_ViewBinding(BlacklistRoomActivity.BlackItemHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'ivPic'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'tvName'", TextView.class);
    target.tvUserSurfing = Utils.findRequiredViewAsType(source, R.id.tv_user_id_id, "field 'tvUserSurfing'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_right_remove_id, "field 'tvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistRoomActivity.BlackItemHolder target = this.target;
    // target is cleared first so any later unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tvUserSurfing = null;
    target.tvRemove = null;
  }
}
