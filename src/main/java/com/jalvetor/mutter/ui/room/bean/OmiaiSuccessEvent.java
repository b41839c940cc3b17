/*
 * Pairing result event with room, goods, pair level, heartbeat value, a success flag, and parallel
 * lists of user avatars and names. The fields are package-private and start at 0, false or null.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.util.List;

public class OmiaiSuccessEvent {

    int roomId = 0;
    int goodsId = 0;
    int pairLevel = 0;
    int heartBeatValue = 0;
    boolean pairIsSuccess = false;
    /**
     * Both lists are null until they are set, and no code checks that userHeadPics and userNames
     * have the same length or order.
     */
    List<String> userHeadPics = null;
    List<String> userNames = null;

    public OmiaiSuccessEvent() {

    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getHeartBeatValue() {
        return heartBeatValue;
    }

    public int getPairLevel() {
        return pairLevel;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * Returns the list passed to the setter, not a copy, so callers share it.
     */
    public List<String> getUserHeadPics() {
        return userHeadPics;
    }

    public List<String> getUserNames() {
        return userNames;
    }

    public boolean isPairIsSuccess() {
        return pairIsSuccess;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setHeartBeatValue(int heartBeatValue) {
        this.heartBeatValue = heartBeatValue;
    }

    public void setPairIsSuccess(boolean pairIsSuccess) {
        this.pairIsSuccess = pairIsSuccess;
    }

    public void setPairLevel(int pairLevel) {
        this.pairLevel = pairLevel;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserHeadPics(List<String> userHeadPics) {
        this.userHeadPics = userHeadPics;
    }

    public void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }

}
