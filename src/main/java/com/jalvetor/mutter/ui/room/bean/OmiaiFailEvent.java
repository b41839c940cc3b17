package com.jalvetor.mutter.ui.room.bean;

/**
 * Room message: a blind-date pairing in roomId failed, with the reason to show.
 */
public class OmiaiFailEvent {
    private int roomId;
    private String failReason;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
