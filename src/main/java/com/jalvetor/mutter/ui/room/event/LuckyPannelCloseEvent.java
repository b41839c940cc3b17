/*
 * Marker event with a static post helper that sends a new instance to the default EventBus.
 */
package com.jalvetor.mutter.ui.room.event;

import org.greenrobot.eventbus.EventBus;

public class LuckyPannelCloseEvent {
    public static void post() {
        EventBus.getDefault().post(new LuckyPannelCloseEvent());
    }
}
