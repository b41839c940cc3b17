/*
 * Carries no data; the private constructor leaves postEvent as the only way to create one, and
 * postEvent posts a fresh instance to the default EventBus.
 */
package com.jalvetor.mutter.ui.room.event;

import org.greenrobot.eventbus.EventBus;

public class AddManagerRefreshEvent {
    private AddManagerRefreshEvent() {

    }

    public static void postEvent() {
        EventBus.getDefault().post(new AddManagerRefreshEvent());
    }
}
