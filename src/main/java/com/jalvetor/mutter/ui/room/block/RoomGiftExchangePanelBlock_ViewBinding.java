/*
 * Connects RoomGiftExchangePanelBlock to its layout. The constructor looks up both views in the
 * given source and assigns them to the block's fields. unbind clears those fields and drops the
 * target.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.present.view.GiftExchangePanelLayout;

public class RoomGiftExchangePanelBlock_ViewBinding implements Unbinder {
  private RoomGiftExchangePanelBlock target;

  @UiThread
  public RoomGiftExchangePanelBlock_ViewBinding(RoomGiftExchangePanelBlock target, View source) {
    this.target = target;

    target.giftPanelLayout = Utils.findRequiredViewAsType(source, R.id.chat_gift_panel_id_new, "field 'giftPanelLayout'", GiftExchangePanelLayout.class);
    target.mSliceRoomGift = Utils.findRequiredViewAsType(source, R.id.id_slice_room_gift, "field 'mSliceRoomGift'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomGiftExchangePanelBlock target = this.target;
    // Clearing the target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftPanelLayout = null;
    target.mSliceRoomGift = null;
  }
}
