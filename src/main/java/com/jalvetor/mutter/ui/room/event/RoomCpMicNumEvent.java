/*
 * Event with a final mic count, fixed once the constructor sets it.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomCpMicNumEvent {
    public final int micNum;

    public RoomCpMicNumEvent(int micNum) {
        this.micNum = micNum;
    }
}
