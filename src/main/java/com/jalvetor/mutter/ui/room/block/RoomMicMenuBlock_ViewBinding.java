/*
 * Connects the eight menu rows of RoomMicMenuBlock to its fields from the inflated source view,
 * and clears them again on unbind. The ids are the same ones named by the block's @BindView
 * fields. The block reads these fields in initViews(), onEvent() and accept(), so all eight must
 * resolve.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomMicMenuBlock_ViewBinding implements Unbinder {
  private RoomMicMenuBlock target;

  @UiThread
  public RoomMicMenuBlock_ViewBinding(RoomMicMenuBlock target, View source) {
    this.target = target;

    target.mRlMenuItem1 = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_1_id, "field 'mRlMenuItem1'", RelativeLayout.class);
    target.mRlMenuItem2 = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_2_id, "field 'mRlMenuItem2'", RelativeLayout.class);
    target.mRlMenuItem3 = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_3_id, "field 'mRlMenuItem3'", RelativeLayout.class);
    target.mRlMenuItem4 = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_4_id, "field 'mRlMenuItem4'", RelativeLayout.class);
    target.mRlMenuItemCancel = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_cancel_id, "field 'mRlMenuItemCancel'", RelativeLayout.class);
    // Row 5 uses the id with the extra id_ prefix, matching the @BindView on mRlMenuItem5. A
    // different id here would make this required lookup throw.
    target.mRlMenuItem5 = Utils.findRequiredViewAsType(source, R.id.id_rl_bill_room_item_5_id, "field 'mRlMenuItem5'", RelativeLayout.class);
    target.mRlMenuItem6 = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_6_id, "field 'mRlMenuItem6'", RelativeLayout.class);
    target.mRlMenuItem7 = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_7_id, "field 'mRlMenuItem7'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMicMenuBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before the fields are nulled, so a second unbind() hits the
    // check above and throws.
    this.target = null;

    target.mRlMenuItem1 = null;
    target.mRlMenuItem2 = null;
    target.mRlMenuItem3 = null;
    target.mRlMenuItem4 = null;
    target.mRlMenuItemCancel = null;
    target.mRlMenuItem5 = null;
    target.mRlMenuItem6 = null;
    target.mRlMenuItem7 = null;
  }
}
