package com.jalvetor.mutter.ui.room.bean.resp;

import java.util.List;

/**
 * One page of the users in a room.
 */
public class UserInfoPageSfBean {
    private List<UserInfoSfBean> data;

    public List<UserInfoSfBean> getData() {
        return data;
    }

    public void setData(List<UserInfoSfBean> data) {
        this.data = data;
    }
}
