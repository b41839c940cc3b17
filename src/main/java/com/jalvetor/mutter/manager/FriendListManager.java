/*
 * Keeps an in-memory list of friend entries (QuBean) built from the server's friend sub-list and
 * adjusted by EventBus events. loadFriends registers the instance with the event bus and appends
 * the fetched entries. loadFriendsWithCallback clears the list first, refills it and hands it to
 * the caller. The three onEvent handlers add or remove single entries by user id on the main
 * thread, and they receive events only after loadFriends has registered the instance. The loaders
 * and the handlers all change the same list.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendBean;
import com.jalvetor.mutter.manage.bean.QuBean;
import com.jalvetor.mutter.manage.event.AddApplyEvent;
import com.jalvetor.mutter.ui.cp.event.AgreeAddFriendEvent;
import com.jalvetor.mutter.ui.cp.event.DelFriendEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.EventBusUtils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListManager {

    private static FriendListManager instance;

    /**
     * This one list is shared by both loaders, the event handlers and any caller that received it
     * from loadFriendsWithCallback.
     */
    private List<QuBean> friendBeans;

    /**
     * The constructor is public, so instances other than the one held by getInstance can exist.
     * Only an instance that ran loadFriends receives events.
     */
    public FriendListManager() {
        friendBeans = new ArrayList<>();
    }

    /**
     * The new entry carries only the given user info, with no friend time or break time. No check
     * is made for an existing entry with the same uid.
     */
    private void addFriendBean(UserInfo userInfo) {
        QuBean friendBean = new QuBean();
        friendBean.setUserInfo(userInfo);
        friendBeans.add(friendBean);

    }

    private void removeFriendBean(int userId) {
        QuBean friendBean = findFriendBean(userId);
        if (friendBean != null) {
            friendBeans.remove(friendBean);
        }
    }

    /**
     * Scans the whole list and returns the last entry whose user uid matches, or null if none
     * does. Every entry must have non-null user info.
     */
    private QuBean findFriendBean(int userId) {
        QuBean friendBean = null;
        for (QuBean friendBean1 : friendBeans) {
            if (friendBean1.getUserInfo().getUid() == userId) {
                friendBean = friendBean1;
            }
        }
        return friendBean;
    }

    public static FriendListManager getInstance() {
        if (instance == null) {
            instance = new FriendListManager();
        }
        return instance;
    }

    /**
     * Registers for events on each call and does not clear the list, so repeated calls append the
     * fetched friends again.
     */
    public void loadFriends() {
        EventBusUtils.register(this);
        FriendApi.getFriendSubList(new ApiObserver<FriendsBean<UserFriendBean>>() {
            @Override
            public void onSuccess(FriendsBean<UserFriendBean> friendBeanFriendsList) {
                if (friendBeanFriendsList != null && friendBeanFriendsList.getList() != null) {
                    List<UserFriendBean> bus = friendBeanFriendsList.getList();
                    for (UserFriendBean bean : bus) {
                        // Skipping entries without user info keeps the getUid call in
                        // findFriendBean from reaching a null.
                        if (bean.getUserInfo() == null) {
                            continue;
                        }
                        QuBean b = new QuBean();
                        b.setBreakTime(bean.getCreateTime());
                        b.setFriendTime(bean.getFriendTime());
                        b.setUserInfo(bean.getUserInfo().toUserInfo());

                        // Passive is false when the signed-in user is the uid recorded as deleter,
                        // and true otherwise. With no signed-in user, the entry keeps QuBean's
                        // default.
                        if(UserSessionManager.getInstance().getUser() != null){
                            if (UserSessionManager.getInstance().getUser().uid == bean.getDeleteByUid()) {
                                b.setPassive(false);
                            } else {
                                b.setPassive(true);
                            }
                        }
                        friendBeans.add(b);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // Errors are only logged, and the list keeps whatever it held before.
                Log.w("FriendListManager", "loadFriends failed: " + e);
            }
        });
    }


    /**
     * The list is emptied at once and stays empty until the response arrives. apiObserver must not
     * be null, because both outcomes are forwarded to it.
     */
    public void loadFriendsWithCallback(ApiObserver<List<QuBean>> apiObserver) {
        friendBeans.clear();
        FriendApi.getFriendSubList(new ApiObserver<FriendsBean<UserFriendBean>>() {
            @Override
            public void onSuccess(FriendsBean<UserFriendBean> friendBeanFriendsList) {
                if (friendBeanFriendsList != null && friendBeanFriendsList.getList() != null) {
                    List<UserFriendBean> bus = friendBeanFriendsList.getList();
                    for (UserFriendBean bean : bus) {
                        if (bean.getUserInfo() == null) {
                            continue;
                        }
                        QuBean b = new QuBean();
                        b.setBreakTime(bean.getCreateTime());
                        b.setFriendTime(bean.getFriendTime());
                        b.setUserInfo(bean.getUserInfo().toUserInfo());

                        if(UserSessionManager.getInstance().getUser() != null){
                            if (UserSessionManager.getInstance().getUser().uid == bean.getDeleteByUid()) {
                                b.setPassive(false);
                            } else {
                                b.setPassive(true);
                            }
                        }
                        friendBeans.add(b);
                    }
                }

                // The field itself is passed, so later event-driven additions and removals appear
                // in the caller's list.
                apiObserver.onSuccess(friendBeans);
            }

            @Override
            public void onError(ApiException e) {
                apiObserver.onError(e);
            }
        });
    }


    /**
     * Removes the entry for the event's user id, and does nothing if there is none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgreeAddFriendEvent event) {
        removeFriendBean(event.userId);
    }

    /**
     * Adds an entry whose UserInfo has only the event's uid set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelFriendEvent event) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(event.userId);
        addFriendBean(userInfo);
    }

    /**
     * Removes the entry for the event's user id, the same way as AgreeAddFriendEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddApplyEvent event) {
        removeFriendBean(event.userId);
    }
}
