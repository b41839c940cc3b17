/*
 * Keeps three in-memory lists for the current user: friend-apply records, a friend relationship
 * list and applied user ids, shared through one lazily created instance. loadFriendsAndApplies
 * registers the instance on the EventBus, fills apply records from the sent-requests API, restores
 * applied ids from SpHelper under a key suffixed with the user's uid, and fetches the friend list.
 * EventBus events then prune the lists: agreeing to or deleting a friend drops that friend's
 * entry, and a friend-list change drops apply records for everyone FriendManager lists as a
 * friend. clearAll empties all three lists.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendUsageBean;
import com.jalvetor.mutter.manage.bean.UsageBean;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.event.AgreeAddFriendEvent;
import com.jalvetor.mutter.ui.cp.event.ApplyListChangeEvent;
import com.jalvetor.mutter.ui.cp.event.DelFriendEvent;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友关系(申请加好友的记录、好友关系列表)对象管理
 */
public class FriendApplyManager {
    private static FriendApplyManager instance;
    private List<UsageBean> applyRecords = new ArrayList<>();
    private List<FriendRelationshipInfo> friendList = new ArrayList<>();
    /**
     * Saved to SpHelper by removeFriend; loadFriendsAndApplies appends the stored ids to this list
     * rather than replacing it.
     */
    private List<Integer> appliedUserIds = new ArrayList<>();

    /**
     * Stamps the record with the logged-in user's uid as applicant; with no user the applicant id
     * stays unset and the record is still added.
     */
    private void addApplyRecord(int appliedUserId, long applyTime) {
        UsageBean applyRecord = new UsageBean();
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            applyRecord.setApplyUserId(user.uid);
        }
        applyRecord.setAppliedUserId(appliedUserId);
        applyRecord.setApplyTime(applyTime);
        applyRecords.add(applyRecord);
    }
    public static FriendApplyManager getInstance() {
        if (instance == null) {
            instance = new FriendApplyManager();
        }
        return instance;
    }

    // 重置好友列表内存对象
    public void resetFriendList(){
        friendList.clear();
        // Clearing posts both events so listeners of unread counts and the apply list learn of the
        // change.
        EventBus.getDefault().post(new UnReadMessageNumEvent());
        EventBus.getDefault().post(new ApplyListChangeEvent());
    }

    /**
     * Removes the first entry with this uid, and the break right after the removal ends the loop
     * before it steps over the changed list. If the uid was also in appliedUserIds, the shortened
     * id list is saved back under the uid-suffixed key.
     */
    public void removeFriend(int friendUid) {
        for (FriendRelationshipInfo info : friendList) {
            if (info.getUid() == friendUid) {
                friendList.remove(info);
                if (appliedUserIds.remove(Integer.valueOf(info.getUid()))) {
                    SpHelper.getInstance().putObject("ALREADY_APPLY_USER_ID_LIST" + UserSessionManager.getInstance().getUser().uid, appliedUserIds);
                }

                EventBus.getDefault().post(new UnReadMessageNumEvent());
                EventBus.getDefault().post(new ApplyListChangeEvent());
                break;
            }
        }
    }

    /**
     * If several records share this applied user id, only the first is removed.
     */
    public void removeApplyRecord(int friendUid) {
        for (UsageBean applyRecord : applyRecords) {
            if (applyRecord.getAppliedUserId() == friendUid) {
                applyRecords.remove(applyRecord);
                break;
            }
        }
    }
    /**
     * Returns the field itself, so changes by the caller change the manager's list.
     */
    public List<Integer> getAppliedUserIds() {
        return appliedUserIds;
    }

    public List<FriendRelationshipInfo> getFriendList() {
        return friendList;
    }

    // 七天内申请过的记录视为有效，超时则移除
    public boolean isRecentlyApplied(int userId) {
        for (UsageBean applyRecord : applyRecords) {
            if (applyRecord.getAppliedUserId() == userId) {
                // Seven days is 1000*60*60*24*7 = 604,800,000 ms, which fits in an int. A record
                // from 8 days ago is removed and gives false, one from 2 days ago gives true; only
                // the first matching record is checked.
                if (System.currentTimeMillis() - applyRecord.getApplyTime() > 1000 * 60 * 60 * 24 * 7) {
                    applyRecords.remove(applyRecord);

                    return false;
                }

                return true;
            }
        }

        return false;
    }


    // 加载好友关系列表
    public void loadFriendsAndApplies() {
        // Registers the three onEvent handlers below with the EventBus.
        EventBusUtils.register(this);
        // The request is asynchronous, so records arrive after this method returns; errors are
        // ignored and leave the records as they were.
        FriendApi.getSentFriendRequests(0L, new ApiObserver<FriendsBean<UserFriendUsageBean>>() {
            @Override
            public void onSuccess(FriendsBean<UserFriendUsageBean> data) {
                if (data.getList() != null) {
                    for (UserFriendUsageBean friend : data.getList()) {
                        addApplyRecord(friend.getUid(), friend.getCreateTime());
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
        // Stored ids come back as Double values, hence intValue below; getUser() must be non-null
        // here because its uid builds the key.
        List<Double> temps = SpHelper.getInstance().getObject("ALREADY_APPLY_USER_ID_LIST" + UserSessionManager.getInstance().getUser().uid, List.class);
        if (temps != null && temps.size() > 0) {
            for (Double id : temps) {
                appliedUserIds.add(id.intValue());
            }
        }
        fetchFriendRequests();
    }

    public void clearAll() {
        friendList.clear();
        appliedUserIds.clear();
        applyRecords.clear();
    }

    public void fetchFriendRequests() {
        FriendApi.getFriendRequests(new ApiObserver<FriendRequests>() {
            @Override
            public void onSuccess(FriendRequests data) {
                // A null response keeps the current friend list; otherwise setFriendList replaces
                // it.
                if (data == null) {
                    return;
                }
                setFriendList(data.getList());
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Clears first, so a null or empty list leaves friendList empty; entries without user info are
     * skipped.
     */
    public void setFriendList(List<FriendRelationshipInfo> list) {
        friendList.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        for (FriendRelationshipInfo friend : list) {
            if(friend.getUserInfo() != null){
                friendList.add(friend);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgreeAddFriendEvent event){
        removeFriend(event.userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListChangeEvent event) {
        // Drops the apply record of every uid that FriendManager now holds as a friend.
        for (FriendRelationshipInfo info : FriendManager.getInstance().getFriends()) {
            removeApplyRecord(info.getUid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelFriendEvent event) {
        removeFriend(event.userId);
        removeApplyRecord(event.userId);
    }

}
