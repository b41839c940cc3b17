/*
 * Serializable holder for a drift-message tip. It carries the message key and text, the sender's
 * avatar, nickname, sex and user id, the drift id, a send time, and two display settings,
 * allowClose and showTimeout. It consists only of private fields with matching getter and setter
 * pairs, and none of them validates or converts its value.
 */
package com.jalvetor.mutter.ui.talk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes it, and previously serialized instances will then fail to
 * deserialize.
 */
public class PaperAircraftTipBean implements Serializable {

    private String driftKey;
    /**
     * Kept as an int rather than a boolean, so any value the source sends is stored unchanged.
     */
    private int allowClose;
    private String driftMessage;
    private String driftHeadPic;
    private String driftNickName;
    private int driftSex;
    private int driftUserId;
    private int driftId;
    private long sendTime;
    /**
     * Stored as given. No unit is applied or checked here.
     */
    private int showTimeout;

    public int getAllowClose() {
        return allowClose;
    }

    public String getDriftHeadPic() {
        return driftHeadPic;
    }

    public int getDriftId() {
        return driftId;
    }

    public String getDriftKey() {
        return driftKey;
    }

    public String getDriftMessage() {
        return driftMessage;
    }

    public String getDriftNickName() {
        return driftNickName;
    }

    public int getDriftSex() {
        return driftSex;
    }

    public int getDriftUserId() {
        return driftUserId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getShowTimeout() {
        return showTimeout;
    }

    public void setAllowClose(int allowClose) {
        this.allowClose = allowClose;
    }

    public void setDriftHeadPic(String driftHeadPic) {
        this.driftHeadPic = driftHeadPic;
    }

    public void setDriftId(int driftId) {
        this.driftId = driftId;
    }

    public void setDriftKey(String driftKey) {
        this.driftKey = driftKey;
    }

    public void setDriftMessage(String driftMessage) {
        this.driftMessage = driftMessage;
    }

    public void setDriftNickName(String driftNickName) {
        this.driftNickName = driftNickName;
    }

    public void setDriftSex(int driftSex) {
        this.driftSex = driftSex;
    }

    public void setDriftUserId(int driftUserId) {
        this.driftUserId = driftUserId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setShowTimeout(int showTimeout) {
        this.showTimeout = showTimeout;
    }
}
