/*
 * Event carrying one int state value, stored unchanged by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomFireSwitchEvent {
    public int state;

    public RoomFireSwitchEvent(int state) {
        this.state = state;
    }
}
