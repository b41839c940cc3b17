package com.jalvetor.mutter.manage.bean;

/**
 * A friend request sent by applyUserId to appliedUserId at applyTime (ms); FriendApplyManager keeps them a week.
 */
public class UsageBean {
    private int applyUserId;
    private int appliedUserId;
    private long applyTime;

    public int getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(int applyUserId) {
        this.applyUserId = applyUserId;
    }

    public int getAppliedUserId() {
        return appliedUserId;
    }

    public void setAppliedUserId(int appliedUserId) {
        this.appliedUserId = appliedUserId;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }
}
