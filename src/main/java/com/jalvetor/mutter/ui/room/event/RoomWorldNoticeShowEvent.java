package com.jalvetor.mutter.ui.room.event;

/**
 * RoomActivity is about to play a world notice of this type.
 */
public class RoomWorldNoticeShowEvent {
    public int type;

    public RoomWorldNoticeShowEvent(int type) {
        this.type = type;
    }
}
