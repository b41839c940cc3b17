/*
 * Event carrying one int user id, set by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

public class RadioHostMicEvent {
    public int userId;

    public RadioHostMicEvent(int userId) {
        this.userId = userId;
    }
}
