package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * One friend of the friend list: the user, when the friendship started or broke, and whether it was made passively.
 */
public class QuBean {
    private UserInfo userInfo;
    private long friendTime;
    private long breakTime;
    private boolean passive;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public long getFriendTime() {
        return friendTime;
    }

    public void setFriendTime(long friendTime) {
        this.friendTime = friendTime;
    }

    public long getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(long breakTime) {
        this.breakTime = breakTime;
    }

    public boolean isPassive() {
        return passive;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }
}
