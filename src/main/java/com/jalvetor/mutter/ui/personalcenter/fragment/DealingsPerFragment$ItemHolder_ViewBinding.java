/*
 * Binds the four views of one gift-dealings row (avatar, name, sent total and received total) into
 * a DealingsPerFragment.ItemHolder and releases them again. Each lookup goes by id within the row
 * view and throws if the view is missing or not of the expected type, so the row layout must
 * contain all four ids.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class DealingsPerFragment$ItemHolder_ViewBinding implements Unbinder {
  private DealingsPerFragment.ItemHolder target;

  @UiThread
  public DealingsPerFragment$ItemHolder_ViewBinding(DealingsPerFragment.ItemHolder target,
      View source) {
    this.target = target;

    target.userPic = Utils.findRequiredViewAsType(source, R.id.iv_user_head_pic_id, "field 'userPic'", RoundImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_id, "field 'userName'", TextView.class);
    target.sendGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_user_send_gift_number_id, "field 'sendGiftNum'", TextView.class);
    target.receiveGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_get_gift_number_id, "field 'receiveGiftNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealingsPerFragment.ItemHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPic = null;
    target.userName = null;
    target.sendGiftNum = null;
    target.receiveGiftNum = null;
  }
}
