/*
 * Plain holder of one heartbeat message, with a getter and a setter for each field and no checks;
 * roomId stays 0 until it is set.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.util.List;

/**
 * Room message: the heartbeat values of the blind-date seats in roomId.
 */
public class HeartbeatValuesEvent {
    private int roomId;
    /**
     * This is null until setHeartbeatValues runs. The getter returns the stored list itself, so
     * changes made through it show in this event.
     */
    private List<HeartBeatValueBean> heartbeatValues;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public List<HeartBeatValueBean> getHeartbeatValues() {
        return heartbeatValues;
    }

    public void setHeartbeatValues(List<HeartBeatValueBean> heartbeatValues) {
        this.heartbeatValues = heartbeatValues;
    }
}
