/*
 * Building this event writes its flag to SpHelper under a fixed key; the instance keeps no field,
 * so the stored preference is its only effect.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.utils.SpHelper;

public class OnGifPackagReadChangedEvent {

    public OnGifPackagReadChangedEvent(boolean isReady) {
       if (isReady){
           SpHelper.getInstance().putBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT", true);
       }else {
           SpHelper.getInstance().putBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT", false);
       }
    }
}
