/*
 * Holds the received friend requests as a list of relations. The list stays null until set, so
 * readers must check it.
 */
package com.jalvetor.mutter.ui.cp.bean;

import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import java.util.List;

/**
 * The friend requests the current user received.
 */
public class FriendRequests {
    private List<FriendRelationshipInfo> list;

    public List<FriendRelationshipInfo> getList() {
        return list;
    }

    public void setList(List<FriendRelationshipInfo> list) {
        this.list = list;
    }
}
