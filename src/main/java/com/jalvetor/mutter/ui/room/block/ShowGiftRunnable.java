/*
 * Delayed check for a gift-panel request aimed at a user not yet in the room. It stops if the
 * activity has finished. While the room user list is null or empty it schedules one
 * ShowGiftRetryRunnable a second later; otherwise it passes the info to postClickGiftEvent.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;

import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.ui.room.bean.ShowGiftPanelInfo;
import com.jalvetor.mutter.utils.ActivityUtils;

class ShowGiftRunnable implements Runnable {

    final RoomGiftPanelBlock block;
    final ShowGiftPanelInfo info;

    ShowGiftRunnable(RoomGiftPanelBlock block, ShowGiftPanelInfo info) {
        this.block = block;
        this.info = info;
    }

    @Override
    public void run() {
        if (ActivityUtils.isActivityFinished(block.getActivity()))
            return;
        if (RoomUserManager.getInstance().getUsers() == null || RoomUserManager.getInstance().getUsers().isEmpty()) {
            // Uses the block's handler so that destroy's removeCallbacksAndMessages also cancels
            // this retry.
            if (block.delayHandler == null)
                block.delayHandler = new Handler();
            block.delayHandler.postDelayed(new ShowGiftRetryRunnable(this), 1000L);
        } else
            block.postClickGiftEvent(info);
    }
}
