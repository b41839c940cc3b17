package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * A row of a user's guard ranking: the guard, their uid and guard value.
 */
public class DaemonRankBean {
    private int uid;
    private int integral;
    private UserInfo userInfo;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
