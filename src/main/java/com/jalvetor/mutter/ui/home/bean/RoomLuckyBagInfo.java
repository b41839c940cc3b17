/*
 * Data holder for one room lucky bag. It carries an id, level, icon, state and sender id, its
 * expiry, open and current timestamps, and flags for receipt and closing. Each field has a getter
 * and setter that only read or assign it.
 */
package com.jalvetor.mutter.ui.home.bean;

public class RoomLuckyBagInfo {

    /**
     * The bag id is a String while the sender id is an int, so they are not interchangeable as
     * keys.
     */
    private String luckBagId;
    private int luckBagLevel;
    private String luckBagIcon;
    /**
     * The three long times are stored as given; no method here compares them or works out a
     * remaining time, so callers must do that and keep the units consistent.
     */
    private long expireTime;
    private long currentTime;
    private long openTime;
    private int luckBagState;
    private int sendUserId;
    private boolean receiveFlag;
    private boolean closeLuckBg;

    public boolean isCloseLuckBg() {
        return closeLuckBg;
    }

    public void setCloseLuckBg(boolean closeLuckBg) {
        this.closeLuckBg = closeLuckBg;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getLuckBagId() {
        return luckBagId;
    }

    public void setLuckBagId(String luckBagId) {
        this.luckBagId = luckBagId;
    }

    public int getLuckBagLevel() {
        return luckBagLevel;
    }

    public void setLuckBagLevel(int luckBagLevel) {
        this.luckBagLevel = luckBagLevel;
    }

    public String getLuckBagIcon() {
        return luckBagIcon;
    }

    public void setLuckBagIcon(String luckBagIcon) {
        this.luckBagIcon = luckBagIcon;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public int getLuckBagState() {
        return luckBagState;
    }

    public void setLuckBagState(int luckBagState) {
        this.luckBagState = luckBagState;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public boolean isReceiveFlag() {
        return receiveFlag;
    }

    public void setReceiveFlag(boolean receiveFlag) {
        this.receiveFlag = receiveFlag;
    }
}
