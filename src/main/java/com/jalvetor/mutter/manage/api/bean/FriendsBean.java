package com.jalvetor.mutter.manage.api.bean;

import java.util.List;

/**
 * A list reply of the friend requests (friends, sent requests), one entry type per call.
 */
public class FriendsBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
