/*
 * Event carrying one unread count, which the constructor stores without checking its range.
 */
package com.jalvetor.mutter.ui.room.event;

public class ApplyUnReadChangedEvent {
    public int unRead;

    public ApplyUnReadChangedEvent(int unRead) {
        this.unRead = unRead;
    }
}
