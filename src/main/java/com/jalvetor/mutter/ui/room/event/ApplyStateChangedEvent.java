/*
 * Event carrying one flag; the Boolean argument is unboxed on assignment, so passing null throws
 * NullPointerException.
 */
package com.jalvetor.mutter.ui.room.event;

public class ApplyStateChangedEvent {
    public boolean isInList;

    public ApplyStateChangedEvent(Boolean isInList) {
        this.isInList = isInList;
    }
}
