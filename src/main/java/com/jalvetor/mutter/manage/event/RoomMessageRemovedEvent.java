/*
 * Carries a start position and an item count; the constructor stores both without range checks.
 */
package com.jalvetor.mutter.manage.event;

public class RoomMessageRemovedEvent {
    public int positionStart;
    public int itemCount;


    public RoomMessageRemovedEvent(int positionStart, int itemCount) {
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }
}
