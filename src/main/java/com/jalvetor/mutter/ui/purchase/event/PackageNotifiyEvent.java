/*
 * Carries no data; postEvent is the only way to create it, and it always posts on the default
 * EventBus.
 */
package com.jalvetor.mutter.ui.purchase.event;

import org.greenrobot.eventbus.EventBus;

public class PackageNotifiyEvent {
    private PackageNotifiyEvent (){
    }
    public static void postEvent() {
        EventBus.getDefault().post(new PackageNotifiyEvent());
    }
}
