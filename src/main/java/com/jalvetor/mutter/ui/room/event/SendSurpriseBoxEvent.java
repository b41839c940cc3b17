/*
 * Event holding a box level, a luck count and recipient user ids; the fields are private with
 * getters and no setters, but the id list is the caller's own reference and can still change.
 */
package com.jalvetor.mutter.ui.room.event;

import java.util.List;

public class SendSurpriseBoxEvent {
    private int boxLevel;
    private int luckNum;
    private List<Integer> toUserIds;

    public SendSurpriseBoxEvent(int boxLevel, int luckNum, List<Integer> toUserIds) {
        this.boxLevel = boxLevel;
        this.luckNum = luckNum;
        this.toUserIds = toUserIds;
    }

    public int getBoxLevel() {
        return boxLevel;
    }

    public int getLuckNum() {
        return luckNum;
    }

    public List<Integer> getToUserIds() {
        return toUserIds;
    }
}
