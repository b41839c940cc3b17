/*
 * State of one mic seat in a room: its id, name and icon, the user on it, its profits and light
 * effect flags, and its timing values. Apart from isOnMic, the class only stores values through
 * getters and setters.
 */
package com.jalvetor.mutter.ui.room.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * 麦位
 */
public class Mic {

    /** 剩余时间 */
    private long countDownTime;

    private int countFireState;

    /** 本地时间 */
    private long localTime;
    /** 是否有皇冠效果 */
    private int isCrown;

    /** 麦位编号 */
    private int micId;

    /** 麦位名称 */
    private String micName;

    /** 麦位图标 */
    private String micPic;

    /**
     * Starts at 2 rather than 0, so a newly built seat already has this state before any setter
     * runs.
     */
    private int micState = 2;

    /**
     * A null value means isOnMic returns false for every user id.
     */
    private UserInfo micUser;

    // 麦位自定义名称
    private String miccustomName;

    /** 麦位收益 */
    private int profits;

    /** 麦位显示银色光效 */
    private int showSilverlight;

    /** 麦位银色光效收益 */
    private int silverlightProfits;

    /** 麦位开始占用(上麦时间) */
    private long takeUpTime;

    /** 麦位是否由服务器初始化显示火焰特效 */
    public boolean isInitShowFire;

    /** 麦位是否由服务器初始化显示银色光效 */
    public boolean isInitShowSilverlight;

    public long getCountDownTime() {
        return countDownTime;
    }

    public int getCountFireState() {
        return countFireState;
    }

    public int getIsCrown() {
        return isCrown;
    }

    public long getLocalTime() {
        return localTime;
    }

    public int getMicId() {
        return micId;
    }

    public String getMicName() {
        return micName;
    }

    public String getMicPic() {
        return micPic;
    }

    public int getMicState() {
        return micState;
    }

    public UserInfo getMicUser() {
        return micUser;
    }

    public String getMiccustomName() {
        return miccustomName;
    }

    public int getProfits() {
        return profits;
    }

    public int getShowSilverlight() {
        return showSilverlight;
    }

    public int getSilverlightProfits() {
        return silverlightProfits;
    }

    public long getTakeUpTime() {
        return takeUpTime;
    }

    /**
     * Compares only the uid. For example, with a seated user whose uid is 7, isOnMic(7) returns
     * true and isOnMic(8) returns false.
     */
    public boolean isOnMic(int userId) {
        return micUser != null && micUser.getUid() == userId;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setCountFireState(int countFireState) {
        this.countFireState = countFireState;
    }

    public void setIsCrown(int isCrown) {
        this.isCrown = isCrown;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public void setMicName(String micName) {
        this.micName = micName;
    }

    public void setMicPic(String micPic) {
        this.micPic = micPic;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public void setMicUser(UserInfo micUser) {
        this.micUser = micUser;
    }

    public void setMiccustomName(String miccustomName) {
        this.miccustomName = miccustomName;
    }

    public void setProfits(int profits) {
        this.profits = profits;
    }

    public void setShowSilverlight(int showSilverlight) {
        this.showSilverlight = showSilverlight;
    }

    public void setSilverlightProfits(int silverlightProfits) {
        this.silverlightProfits = silverlightProfits;
    }

    public void setTakeUpTime(long takeUpTime) {
        this.takeUpTime = takeUpTime;
    }

}
