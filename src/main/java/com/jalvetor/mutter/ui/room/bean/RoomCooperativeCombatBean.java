package com.jalvetor.mutter.ui.room.bean;

/**
 * One seat of the co-op play team list; uid -1 marks an empty seat.
 */
public class RoomCooperativeCombatBean {
    private int uid;
    private String avatar;
    private String userName;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
