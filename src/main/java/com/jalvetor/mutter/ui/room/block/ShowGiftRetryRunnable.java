/*
 * Second and last attempt after the room user list was empty: if the activity is alive it calls
 * postClickGiftEvent, which drops the request when the user is still absent.
 */
package com.jalvetor.mutter.ui.room.block;

import com.jalvetor.mutter.utils.ActivityUtils;

class ShowGiftRetryRunnable implements Runnable {
    final ShowGiftRunnable runnable;

    ShowGiftRetryRunnable(ShowGiftRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (ActivityUtils.isActivityFinished(runnable.block.getActivity()))
            return;
        runnable.block.postClickGiftEvent(runnable.info);
    }
}
