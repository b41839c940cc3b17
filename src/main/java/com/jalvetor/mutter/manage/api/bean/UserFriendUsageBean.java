package com.jalvetor.mutter.manage.api.bean;

/**
 * A friend request the current user sent: the requested user's id, when, and that user's info.
 */
public class UserFriendUsageBean {
    private int uid;
    private long createTime;
    private UserSimpleBean userInfo;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserSimpleBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserSimpleBean userInfo) {
        this.userInfo = userInfo;
    }
}
