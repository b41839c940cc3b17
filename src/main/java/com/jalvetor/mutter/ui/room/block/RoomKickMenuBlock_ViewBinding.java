/*
 * Puts the kick-menu block's three row views from an inflated layout into its fields, and clears
 * them again later. The constructor fills all three fields. unbind() sets them back to null and
 * works only once.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomKickMenuBlock_ViewBinding implements Unbinder {
  private RoomKickMenuBlock target;

  @UiThread
  public RoomKickMenuBlock_ViewBinding(RoomKickMenuBlock target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or holds another
    // view type, so the layout must contain all three rows.
    target.mRlMenuItem1 = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_1_id, "field 'mRlMenuItem1'", RelativeLayout.class);
    target.mRlMenuItem2 = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_2_id, "field 'mRlMenuItem2'", RelativeLayout.class);
    target.mRlMenuItemCancel = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_cancel_id, "field 'mRlMenuItemCancel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomKickMenuBlock target = this.target;
    // The stored target is cleared before the fields are nulled, so a second unbind() fails here
    // instead of touching the block again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMenuItem1 = null;
    target.mRlMenuItem2 = null;
    target.mRlMenuItemCancel = null;
  }
}
