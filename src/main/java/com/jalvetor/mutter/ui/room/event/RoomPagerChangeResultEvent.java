/*
 * Event carrying one new position int, set once by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomPagerChangeResultEvent {

    public int newPosition;

    public RoomPagerChangeResultEvent(int newPosition) {
        this.newPosition = newPosition;
    }
}
