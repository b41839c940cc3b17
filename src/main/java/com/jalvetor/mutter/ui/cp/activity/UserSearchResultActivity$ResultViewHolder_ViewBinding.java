/*
 * Connects the five view fields of a UserSearchResultActivity result row to the views in the row
 * layout, by id and type, and nulls them on unbind. The constructor has to run before bind reads
 * those fields. unbind may run only once for each instance.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;

public class UserSearchResultActivity$ResultViewHolder_ViewBinding implements Unbinder {
  private UserSearchResultActivity.ResultViewHolder target;

  @UiThread
  public UserSearchResultActivity$ResultViewHolder_ViewBinding(UserSearchResultActivity.ResultViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist. The quoted field name is used
    // only in the error when it does not.
    target.headPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'headPic'", AvatarView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex_id, "field 'sex'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_user_address_id, "field 'address'", TextView.class);
    target.activeTime = Utils.findRequiredViewAsType(source, R.id.tv_on_line_time_id, "field 'activeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchResultActivity.ResultViewHolder target = this.target;
    // A second unbind fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPic = null;
    target.sex = null;
    target.name = null;
    target.address = null;
    target.activeTime = null;
  }
}
