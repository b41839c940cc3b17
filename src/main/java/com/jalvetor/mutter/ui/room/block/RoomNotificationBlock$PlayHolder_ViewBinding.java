/*
 * Binds the single text view of RoomNotificationBlock's list row holder and releases it on unbind.
 * It implements Unbinder itself, with no base binding. unbind is marked @CallSuper, so any
 * override must call this version, and a second unbind throws IllegalStateException because the
 * first one nulls the target.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomNotificationBlock$PlayHolder_ViewBinding implements Unbinder {
  private RoomNotificationBlock.PlayHolder target;

  @UiThread
  public RoomNotificationBlock$PlayHolder_ViewBinding(RoomNotificationBlock.PlayHolder target,
      View source) {
    this.target = target;

    target.itemContentTv = Utils.findRequiredViewAsType(source, R.id.tv_item_content_id, "field 'itemContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNotificationBlock.PlayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContentTv = null;
  }
}
