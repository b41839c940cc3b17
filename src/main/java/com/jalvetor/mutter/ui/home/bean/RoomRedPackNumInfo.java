package com.jalvetor.mutter.ui.home.bean;

/**
 * Room message: the number of red packets waiting in roomId.
 */
public class RoomRedPackNumInfo {
    private int roomId;
    private int redPackNum;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRedPackNum() {
        return redPackNum;
    }

    public void setRedPackNum(int redPackNum) {
        this.redPackNum = redPackNum;
    }
}
