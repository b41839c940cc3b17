package com.jalvetor.mutter.manage.api.bean;

/**
 * One entry of the friend list: the friend, when the friendship began (friendTime) or was broken (createTime), and who deleted it.
 */
public class UserFriendBean {
    private UserSimpleBean userInfo;
    private long createTime;
    private long friendTime;
    private int deleteByUid;

    public UserSimpleBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserSimpleBean userInfo) {
        this.userInfo = userInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFriendTime() {
        return friendTime;
    }

    public void setFriendTime(long friendTime) {
        this.friendTime = friendTime;
    }

    public int getDeleteByUid() {
        return deleteByUid;
    }

    public void setDeleteByUid(int deleteByUid) {
        this.deleteByUid = deleteByUid;
    }
}
