/*
 * Event carrying a single isClose flag, set once by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

public class ChatControllerChangedEvent {
    public boolean isClose;

    public ChatControllerChangedEvent(boolean isClose) {
        this.isClose = isClose;
    }
}
