package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * A recent win of the roll machine, shown in the marquee: who, which prize, how many.
 */
public class LuckHistoryInfoPerBean {
    private UserInfo userInfo;
    private String name;
    private int count;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
