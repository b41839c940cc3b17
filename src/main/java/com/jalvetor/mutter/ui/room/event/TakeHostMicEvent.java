/*
 * Event carrying one isUp flag; the Boolean argument is unboxed, so null throws
 * NullPointerException.
 */
package com.jalvetor.mutter.ui.room.event;

public class TakeHostMicEvent {
    public boolean isUp;

    public TakeHostMicEvent(Boolean isUp) {
        this.isUp = isUp;
    }
}
