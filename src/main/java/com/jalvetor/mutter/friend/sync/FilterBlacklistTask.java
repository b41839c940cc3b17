/*
 * Last step of the FriendListSync filter chain: removes each blacklisted uid from the shared list
 * and reports the filtered list to the caller's callback.
 */
package com.jalvetor.mutter.friend.sync;

import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

import java.util.List;

class FilterBlacklistTask implements Runnable
{
    final FilterCpTask parent;

    FilterBlacklistTask(FilterCpTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Reaches the shared list, the cache and the callback through parent.parent, the
        // FilterFriendsTask that started the chain.
        List<BlackListPerBean.BlackItemBean> blackList = parent.parent.owner.blackList;
        if (blackList != null) {
            for (BlackListPerBean.BlackItemBean blackListPerBean : blackList)
            {
                parent.parent.owner.removeUserByUid(parent.parent.list, blackListPerBean.uid);
            }
        }
        // Reached whether or not the blacklist loaded, so the callback receives the list either
        // way.
        parent.parent.callback.onSuccess(parent.parent.list);
    }


}
