/*
 * Wraps the current user's friend relations. list stays null until set, so callers must null-check
 * it.
 */
package com.jalvetor.mutter.ui.cp.bean.resp;

import java.util.List;

/**
 * The current user's friend relations.
 */
public class FriendListInfoBean {
    private List<FriendRelationshipInfo> list;

    public List<FriendRelationshipInfo> getList() {
        return list;
    }

    public void setList(List<FriendRelationshipInfo> list) {
        this.list = list;
    }
}
