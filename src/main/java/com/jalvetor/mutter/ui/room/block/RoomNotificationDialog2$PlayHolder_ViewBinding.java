/*
 * Holds the view binding for RoomNotificationDialog2's list holder. The constructor requires a
 * TextView under the item-content id. Its type-checked lookup names the field in the error it
 * raises when that view is missing. unbind throws IllegalStateException while its target field is
 * null.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomNotificationDialog2$PlayHolder_ViewBinding implements Unbinder {
  private RoomNotificationDialog2.PlayHolder target;

  @UiThread
  public RoomNotificationDialog2$PlayHolder_ViewBinding(RoomNotificationDialog2.PlayHolder target,
      View source) {
    // The holder has no field to receive the view, so binding always fails.
    TextView contentView = Utils.findRequiredViewAsType(source, R.id.tv_item_content_id, "field 'itemContentTv'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
