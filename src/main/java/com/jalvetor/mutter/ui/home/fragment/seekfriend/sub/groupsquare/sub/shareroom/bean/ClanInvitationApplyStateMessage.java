/*
 * Plain data holder for a message with five int values: a clan id, a command id, an expire time, a
 * state and a target user id. Each field has a getter and a setter that store or return the value
 * with no checks, and a field never set reads as 0.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean;

public class ClanInvitationApplyStateMessage {
    private int clanId;
    private int commandId;
    private int expireTime;
    private int state;
    private int toUserId;

    public int getClanId() {
        return this.clanId;
    }

    public int getCommandId() {
        return this.commandId;
    }

    public int getExpireTime() {
        return this.expireTime;
    }

    public int getState() {
        return this.state;
    }

    public int getToUserId() {
        return this.toUserId;
    }

    public void setClanId(int clanId) {
        this.clanId = clanId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
}
