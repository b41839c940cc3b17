/*
 * Event carrying one background URL string, stored as given, null included.
 */
package com.jalvetor.mutter.ui.room.event;

public class ChangeRoomBgEvent {
    public String bgUrl;

    public ChangeRoomBgEvent(String bgUrl) {
        this.bgUrl = bgUrl;
    }
}
