/*
 * Connects a ChorusSendGiftShowBlock to the views of its layout and clears them on unbind. Each
 * lookup fails if the id is missing or the view has another type. unbind works once by nulling the
 * target and every field, and it throws if called again.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.view.RoundProgressView;
import com.jalvetor.mutter.view.RoundImageView;

public class ChorusSendGiftShowBlock_ViewBinding implements Unbinder {
  private ChorusSendGiftShowBlock target;

  @UiThread
  public ChorusSendGiftShowBlock_ViewBinding(ChorusSendGiftShowBlock target, View source) {
    this.target = target;

    // The tappable container is bound as a plain View, since the block only uses its id and
    // clicks.
    target.cl_send_gift = Utils.findRequiredView(source, R.id.cl_send_gift, "field 'cl_send_gift'");
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", RoundImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.roundProgressView = Utils.findRequiredViewAsType(source, R.id.roundProgressView, "field 'roundProgressView'", RoundProgressView.class);
    target.tv_gift_name = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    target.tv_coins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChorusSendGiftShowBlock target = this.target;
    // A second unbind throws here and leaves the fields untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is released, so the block holds no view after unbind.
    target.cl_send_gift = null;
    target.iv_avatar = null;
    target.tv_info = null;
    target.roundProgressView = null;
    target.tv_gift_name = null;
    target.tv_coins = null;
  }
}
