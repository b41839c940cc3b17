/*
 * Serializable level record held in Room's roomLevel field, pairing a level number and its icons
 * with experience values. It only stores values; nothing here compares userExp with levelExp or
 * checks that level is in range.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.io.Serializable;

public class RoomLevelInfo implements Serializable {

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRoomAdminNum() {
        return roomAdminNum;
    }

    public void setRoomAdminNum(int roomAdminNum) {
        this.roomAdminNum = roomAdminNum;
    }

    public long getLevelExp() {
        return levelExp;
    }

    public void setLevelExp(long levelExp) {
        this.levelExp = levelExp;
    }


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public long getUserExp() {
        return userExp;
    }

    public void setUserExp(long userExp) {
        this.userExp = userExp;
    }

    public String getIconBg() {
        return iconBg;
    }

    public void setIconBg(String iconBg) {
        this.iconBg = iconBg;
    }

    /**
     * userExp and levelExp are long, so values past the int limit of 2147483647 still fit.
     * roomAdminNum below is kept apart from Room's roomMaxAdminNum and adminCount, and no code
     * here links them.
     */
    private long userExp;
    // 管理员等级
    private int level;
    // 房间称号
    private String roomTitle;
    // 房间管理员等级图标
    private String icon;
    // 房间管理员数(邀请管理员使用)
    private int roomAdminNum;
    // 当前管理员等级升级经验
    private long levelExp;

    /**
     * iconBg is a separate string from icon; setting one leaves the other untouched.
     */
    private String iconBg;


}
