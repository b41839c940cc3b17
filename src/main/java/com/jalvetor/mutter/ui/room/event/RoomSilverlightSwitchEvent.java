/*
 * Event carrying one int state value, stored without validation.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomSilverlightSwitchEvent {

    public int state;

    public RoomSilverlightSwitchEvent(int state) {
        this.state = state;
    }
}
