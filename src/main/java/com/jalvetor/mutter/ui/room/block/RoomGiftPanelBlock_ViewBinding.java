/*
 * Binds the block's panel and backdrop views by id from the source view and clears both fields in
 * unbind. findRequiredViewAsType throws when a view is missing or has another type. The target is
 * nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;

public class RoomGiftPanelBlock_ViewBinding implements Unbinder {
    private RoomGiftPanelBlock target;

    @UiThread
    public RoomGiftPanelBlock_ViewBinding(RoomGiftPanelBlock target, View source) {
        this.target = target;

        target.giftPanelLayout = Utils.findRequiredViewAsType(source, R.id.chat_gift_panel_id_new, "field 'giftPanelLayout'", GiftPanelLayout.class);
        target.mSliceRoomGift = Utils.findRequiredViewAsType(source, R.id.id_slice_room_gift, "field 'mSliceRoomGift'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomGiftPanelBlock target = this.target;
        // A second unbind finds target already null and fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.giftPanelLayout = null;
        target.mSliceRoomGift = null;
    }
}
