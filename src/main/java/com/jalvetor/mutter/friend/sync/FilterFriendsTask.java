/*
 * First step of the chain: keeps the owner, the list being filtered and the caller's callback for
 * the later tasks, strips every friend uid from the list, then has the owner load CP users and
 * continue with FilterCpTask.
 */
package com.jalvetor.mutter.friend.sync;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

import java.util.List;

class FilterFriendsTask implements Runnable
{
    final FriendListSync owner;

    final List list;

    final ApiObserver callback;

    FilterFriendsTask(FriendListSync owner, List list, ApiObserver callback) {
        this.owner = owner;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Null when FriendManager gave no list; friend filtering is then skipped and the chain
        // still continues.
        List<FriendRelationshipInfo> friendList = owner.friendList;
        //过滤好友
        if (friendList != null) {
            for (FriendRelationshipInfo friendRelationshipInfo : friendList) {
                owner.removeUserByUid(list, friendRelationshipInfo.getUid());
            }
        }
        owner.loadCpListThen(new FilterCpTask(this));
    }


}
