package com.jalvetor.mutter.ui.room.event;

/**
 * From the user card: memberType 1 disbands the team, 2 leaves it.
 */
public class DisbandOrExitToRoomEvent {
    public int memberType;

    public DisbandOrExitToRoomEvent(int memberType) {
        this.memberType = memberType;
    }
}
