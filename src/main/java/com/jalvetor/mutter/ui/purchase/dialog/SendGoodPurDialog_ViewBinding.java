/*
 * Fills the dialog's bound view fields by looking up each id in the given root view, and empties
 * them again on unbind. Every lookup is required, so a missing id or a view of the wrong class
 * throws while binding. The field names in the quoted strings only go into those error messages.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class SendGoodPurDialog_ViewBinding implements Unbinder {
  private SendGoodPurDialog target;

  @UiThread
  public SendGoodPurDialog_ViewBinding(SendGoodPurDialog target, View source) {
    this.target = target;

    target.goodTitle = Utils.findRequiredViewAsType(source,R.id.tv_text_good_id, "field 'goodTitle'", TextView.class);
    target.goodPic = Utils.findRequiredViewAsType(source,R.id.iv_img_good_id, "field 'goodPic'", ImageView.class);
    target.roundNiceImageView = Utils.findRequiredViewAsType(source,R.id.iv_potho_recipient_id, "field 'roundNiceImageView'", RoundImageView.class);
    target.receiverName = Utils.findRequiredViewAsType(source,R.id.tv_recipient_name_id, "field 'receiverName'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source,R.id.tv_cancel_id, "field 'cancel'", TextView.class);
    target.send = Utils.findRequiredViewAsType(source,R.id.tv_send_id, "field 'send'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source,R.id.tv_dress_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGoodPurDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views; any use of them after unbind
    // throws NullPointerException.
    target.goodTitle = null;
    target.goodPic = null;
    target.roundNiceImageView = null;
    target.receiverName = null;
    target.cancel = null;
    target.send = null;
    target.tvTime = null;
  }
}
