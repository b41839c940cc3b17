/*
 * Filters a user list by removing the signed-in user, friends, CP users and blacklisted users,
 * then hands the result to a callback. filterUserList starts a chain of Runnable tasks: friends
 * are read synchronously, while CP and blacklist data may be fetched asynchronously, and each load
 * step runs the next task once it has data or has failed. The three lists are cached on this
 * instance after their first successful load, so later calls reuse them. The tasks change the
 * caller's list in place, so it must be mutable.
 */
package com.jalvetor.mutter.friend.sync;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manager.BlackListRepository;
import com.jalvetor.mutter.manager.FriendListManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manage.bean.QuBean;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class FriendListSync {

    /**
     * Cached lists; null means not loaded yet or the last load failed, and each load method
     * fetches again only while its field is null.
     */
    List<FriendRelationshipInfo> friendList;

    List<QuBean> cpList;

    List<BlackListPerBean.BlackItemBean> blackList;

    /**
     * Removes only the first entry with a matching uid. Breaking right after the remove ends the
     * for-each before its iterator advances again, which on standard lists would otherwise throw
     * ConcurrentModificationException.
     */
    final void removeUserByUid(List<UserInfo> list, int uid) {
        for (UserInfo userInfo:list) {
            if(userInfo.getUid() == uid) {
                list.remove(userInfo);
                break;
            }
        }
    }

    /**
     * On success caches the blacklist and continues; on error continues without caching, so the
     * next call retries the fetch.
     */
    final void loadBlackListThen(Runnable runnable) {
        if(blackList == null) {
            BlackListRepository.getInstance().fetchBlackList(new ApiObserver<List<BlackListPerBean.BlackItemBean>>() {
                @Override
                public void onSuccess(List<BlackListPerBean.BlackItemBean> t) {
                    blackList = t;
                    runnable.run();
                }

                @Override
                public void onError(ApiException e) {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Fills cpList from FriendListManager's friend loader, with the same cache-and-continue rules
     * as loadBlackListThen.
     */
    final void loadCpListThen(Runnable runnable) {
        if(cpList == null) {
            FriendListManager.getInstance().loadFriendsWithCallback(new ApiObserver<List<QuBean>>() {
                @Override
                public void onSuccess(List<QuBean> result) {
                    cpList = result;
                    runnable.run();
                }

                @Override
                public void onError(ApiException e) {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Synchronous: reads friends from FriendManager and runs the next task at once; a null result
     * stays null and is read again next time.
     */
    private void loadFriendListThen(Runnable runnable) {
        if(friendList == null) {
            friendList = FriendManager.getInstance().getFriends();
        }
        runnable.run();
    }

    public void filterUserList(List<UserInfo> list, ApiObserver<List<UserInfo>> callback) {
        // With no signed-in user the method returns without invoking the callback at all.
        if (UserSessionManager.getInstance().getUser() == null) {
            return;
        }
        //过滤自己
        removeUserByUid(list, UserSessionManager.getInstance().getUser().uid);
        loadFriendListThen(new FilterFriendsTask(this, list, callback));
    }
}
