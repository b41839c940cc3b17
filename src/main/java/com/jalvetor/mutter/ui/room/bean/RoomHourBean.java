package com.jalvetor.mutter.ui.room.bean;

/**
 * The room's place in the hourly ranking (roomRank), whether it is in the top three (gteThree == 1), and the
 * seconds until the next refresh.
 */
public class RoomHourBean {
    private int roomRank;
    private int gteThree;
    private long waitTime;

    public int getRoomRank() {
        return roomRank;
    }

    public void setRoomRank(int roomRank) {
        this.roomRank = roomRank;
    }

    public int getGteThree() {
        return gteThree;
    }

    public void setGteThree(int gteThree) {
        this.gteThree = gteThree;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
}
