/*
 * Connects the six views of the user more-menu layout to RoomUserMoreMenuBlock's fields and later
 * clears them. The constructor looks up each id in source, failing at once if one is missing or of
 * another type, and unbind nulls the same six fields exactly once.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomUserMoreMenuBlock_ViewBinding implements Unbinder {

    private RoomUserMoreMenuBlock target;

    @UiThread
    public RoomUserMoreMenuBlock_ViewBinding(RoomUserMoreMenuBlock target, View source) {
        this.target = target;
        // These ids are the same ones accept switches on, so a click on each bound menu row
        // reaches the matching case.
        target.mMenuItem1 = Utils.findRequiredViewAsType(source, R.id.rl_bottom_debris_me_item_1_id, "field 'mMenuItem1'", RelativeLayout.class);
        target.mMenuItem2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom_debris_me_item_2_id, "field 'mMenuItem2'", RelativeLayout.class);
        target.mMenuItemCancel = Utils.findRequiredViewAsType(source, R.id.rl_bill_room_item_cancel_id, "field 'mMenuItemCancel'", RelativeLayout.class);
        target.mRlUserMenuBan = Utils.findRequiredViewAsType(source, R.id.rl_bottom_debris_me_item_3_id, "field 'mRlUserMenuBan'", RelativeLayout.class);
        target.mMarkMinors = Utils.findRequiredViewAsType(source, R.id.rl_bottom_debris_me_item_4_id, "field 'mMarkMinors'", RelativeLayout.class);
        target.mSliceRoomUserMoreMenu = Utils.findRequiredViewAsType(source, R.id.top_debris_room_user_more_menu_id, "field 'mSliceRoomUserMoreMenu'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomUserMoreMenuBlock target = this.target;
        // Because the first unbind drops the target reference, a repeated call throws here rather
        // than touching the block again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMenuItem1 = null;
        target.mMenuItem2 = null;
        target.mMenuItemCancel = null;
        target.mRlUserMenuBan = null;
        target.mMarkMinors = null;
        target.mSliceRoomUserMoreMenu = null;
    }
}
