/*
 * Event carrying a new position int, stored without bounds checks.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomPagerChangeEvent {

    public int newPosition;

    public RoomPagerChangeEvent(int newPosition) {
        this.newPosition = newPosition;
    }
}
