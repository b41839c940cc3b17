/*
 * Assigns a friend row holder's avatar, title, name, active-time and count views from the source
 * view, and clears those fields again on unbind. Each lookup must succeed, or construction throws.
 * Unbind may run only once, and a second call throws.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;

public class RelationWallActivity$RelationItemHolder_ViewBinding implements Unbinder {
  private RelationWallActivity.RelationItemHolder target;

  @UiThread
  public RelationWallActivity$RelationItemHolder_ViewBinding(
      RelationWallActivity.RelationItemHolder target, View source) {
    this.target = target;

    // The avatar view must be an AvatarView. A missing id or a different view type throws, and the
    // message names the field.
    target.picture = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'picture'", AvatarView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title_id, "field 'userTitle'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'userName'", TextView.class);
    target.activeTime = Utils.findRequiredViewAsType(source, R.id.tv_on_line_time_id, "field 'activeTime'", TextView.class);
    target.cpNum = Utils.findRequiredViewAsType(source, R.id.tv_me_cp_num_id, "field 'cpNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationWallActivity.RelationItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so any later unbind sees null and throws.
    this.target = null;

    target.picture = null;
    target.userTitle = null;
    target.userName = null;
    target.activeTime = null;
    target.cpNum = null;
  }
}
