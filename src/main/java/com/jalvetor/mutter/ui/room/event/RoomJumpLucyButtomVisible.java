/*
 * Event carrying one visible flag, set by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomJumpLucyButtomVisible {

    public boolean visible;

    public RoomJumpLucyButtomVisible(boolean visible) {
        this.visible = visible;
    }
}
