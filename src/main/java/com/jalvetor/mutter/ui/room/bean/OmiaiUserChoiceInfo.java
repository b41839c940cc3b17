package com.jalvetor.mutter.ui.room.bean;

/**
 * One heart choice of the blind-date choose stage: userId chose toUserId.
 */
public class OmiaiUserChoiceInfo {
    private int userId;
    private int toUserId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
}
