/*
 * Keeps an in-memory list of the signed-in user's friend relationships and keeps it current from
 * server calls and event-bus messages. A handler polls friend online times every 120 seconds,
 * saves the returned server time per user id, and copies last-login times into matching friends
 * before posting a refresh event. Friend-change and system messages, delivered on the main thread,
 * add a friend through a cached-user lookup or remove one, and list changes post
 * FriendListChangeEvent. All methods share one list, which the getters return directly, so the
 * sorting getters reorder the list every caller holds. Group lists are cached separately in
 * groupList.
 */
package com.jalvetor.mutter.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendSystemMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.event.CancelUserTitleEvent;
import com.jalvetor.mutter.manage.event.GrantUserTitleEvent;
import com.jalvetor.mutter.manage.event.UpdateRemarksEvent;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.network.api.MessageApi;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendActiveInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.bean.resp.SparkInfoBean;
import com.jalvetor.mutter.ui.cp.event.AgreeAddFriendEvent;
import com.jalvetor.mutter.ui.cp.event.CpNumChangeEvent;
import com.jalvetor.mutter.ui.cp.event.DelFriendEvent;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.home.event.FansIncreaseEvent;
import com.jalvetor.mutter.ui.home.event.LikeChangeEvent;
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.RefreshMessageListEvent;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.view.CpValueView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendManager {
    /**
     * Created eagerly, so the first use of the class registers it on the event bus and schedules
     * the first poll.
     */
    private static final FriendManager instance = new FriendManager();
    /**
     * fetchGroupList serves this cache when it is non-null; both request paths overwrite it, and a
     * failed request sets it to null.
     */
    public GroupListBean groupList;
    /**
     * Returned without copying, so callers see later additions, removals and in-place sorts.
     */
    private List<FriendRelationshipInfo> friends = new ArrayList<>();

    public static FriendManager getInstance() {
        return instance;
    }

    private FriendManager() {
        EventBusUtils.register(this);
        resetPollingHandler();
    }

    /**
     * Removing any pending message 1 before queuing a new one keeps a single poll scheduled; a
     * second call without it would double the polling rate.
     */
    private void resetPollingHandler() {
        activeHandler.removeMessages(1);
        activeHandler.sendEmptyMessageDelayed(1, 120_000);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * touches the singleton; any message, whatever its what value, starts a poll.
     */
    @SuppressLint("HandlerLeak")
    private Handler activeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            pollFriendActiveTime();
        }
    };

    /**
     * Every path re-arms the next poll: with no token or user it reschedules and returns,
     * otherwise the request callback schedules it on both success and error, so polling never
     * stops.
     */
    private void pollFriendActiveTime() {
        if (!UserSessionManager.getInstance().hasToken() || UserSessionManager.getInstance().getUser() == null) {
            activeHandler.sendEmptyMessageDelayed(1, 120_000);
            return;
        }
        // The uid suffix gives each account its own cursor, so switching accounts does not reuse
        // another user's last time.
        long lastTime = SpHelper.getInstance().getLong("LAST_FRIEND_ACTIVE_TIME" + UserSessionManager.getInstance().getUser().uid);
        FriendApi.getFriendActiveTime(lastTime, new ApiObserver<FriendActiveInfo>() {
            @Override
            public void onSuccess(FriendActiveInfo data) {
                // Scheduled before the checks below so that their early returns still keep polling
                // alive.
                activeHandler.sendEmptyMessageDelayed(1, 120_000);
                if (UserSessionManager.getInstance().getUser() == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // The server's time becomes the cursor sent with the next poll.
                SpHelper.getInstance().putLong("LAST_FRIEND_ACTIVE_TIME" + UserSessionManager.getInstance().getUser().uid, data.time);
                if (friends == null) {
                    return;
                }
                RefreshMessageListEvent event = new RefreshMessageListEvent();
                event.setFrom("from_friend_active");
                if (data.friendOnlineTime == null) {
                    EventBus.getDefault().post(event);
                    return;
                }
                // Each uid/time pair is matched by a linear scan of friends; uids not in the list
                // are ignored.
                for (Map.Entry<Integer, Long> listEntry : data.friendOnlineTime.entrySet()) {
                    for (FriendRelationshipInfo friend : friends) {
                        if (friend.getUserInfo().getUid() == listEntry.getKey()) {
                            friend.getUserInfo().setLastLoginTime(listEntry.getValue());
                            break;
                        }
                    }
                }
                // Posted whether or not any friend matched, so the message list refreshes after
                // every successful poll.
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(ApiException e) {
                activeHandler.sendEmptyMessageDelayed(1, 120_000);
            }
        });
    }

    /**
     * For gift sources 11 and 108 the amount is divided by the configured multiple with integer
     * division: 250 with a multiple of 100 adds 2, and a missing config or a multiple of zero or
     * below adds 0. Only the first friend with the uid is updated, and an unknown uid changes
     * nothing and posts no event.
     */
    public void addIntegral(int userId, int addIntegral, int giftFrom) {
        if (friends == null) {
            return;
        }
        if (giftFrom == 11 || giftFrom == 108) {
            ConfigBean configBean = AppConfigManager.Companion.getInstanceLazy().getConfig();
            if (configBean == null || configBean.getCoinTransSilverMultiple() <= 0) {
                addIntegral = 0;
            } else {
                addIntegral /= configBean.getCoinTransSilverMultiple();
            }
        }
        for (int i = 0; i < friends.size(); i++) {
            FriendRelationshipInfo friend = friends.get(i);
            if (friend.getUid() == userId) {
                int oldIntegral = friend.getIntegral();
                int newIntegral = oldIntegral + addIntegral;
                int playIntegral = CpValueView.computePlayIntegral(oldIntegral, newIntegral);
                // The play value is stored only when positive, so a zero result keeps the previous
                // one.
                if (playIntegral > 0) {
                    friend.setPlayIntegral(playIntegral);
                }
                friend.setIntegral(newIntegral);
                EventBus.getDefault().post(new CpNumChangeEvent(userId));
                break;
            }
        }
    }

    /**
     * Uid of the lookup in flight, or -1. A repeat call for that uid is dropped, but a call for
     * another uid overwrites it, so only the latest uid is guarded.
     */
    int pendingChatUid = -1;

    /**
     * Looks the user up with MessageApi.getCachedUser, then adds a converted entry if absent or
     * updates the friend status if present; the change event is posted only when the list or a
     * status actually changed.
     */
    public void fetchAndAddFriend(final int userId) {
        if (pendingChatUid == userId) {
            return;
        }
        pendingChatUid = userId;
        MessageApi.getCachedUser(String.valueOf(userId), new ApiObserver<ChatUserInfoBean>() {
            @Override
            public void onSuccess(ChatUserInfoBean data) {
                // Cleared before the checks so a later call for the same uid runs again even when
                // nothing changed here.
                pendingChatUid = -1;
                FriendRelationshipInfo old = findFriend(userId);
                if (old == null) {
                    FriendRelationshipInfo added = FriendRelationshipInfo.conversionBean(data);
                    friends.add(added);
                } else {
                    if (old.getFriendStatus() == data.friendStatus) return;
                    old.setFriendStatus(data.friendStatus);
                }
                EventBus.getDefault().post(new FriendListChangeEvent());
            }

            @Override
            public void onError(ApiException e) {
                pendingChatUid = -1;
            }
        });
    }

    /**
     * Uses the iterator's remove to avoid ConcurrentModificationException; only the first match is
     * removed and the event is posted only if something was removed.
     */
    public void removeFriend(int userId) {
        if (friends == null) {
            return;
        }
        Iterator<FriendRelationshipInfo> iterator = friends.iterator();
        while (iterator.hasNext()) {
            FriendRelationshipInfo info = iterator.next();
            if (info.getUid() == userId) {
                iterator.remove();
                EventBus.getDefault().post(new FriendListChangeEvent());
                break;
            }
        }
    }

    public FriendRelationshipInfo findFriend(int userId) {
        if (friends == null) {
            return null;
        }
        FriendRelationshipInfo tempFriend;
        for (int i = 0; i < friends.size(); i++) {
            tempFriend = friends.get(i);
            if (tempFriend.getUid() == userId) {
                return tempFriend;
            }
        }
        return null;
    }

    public List<FriendRelationshipInfo> getFriends() {
        return friends;
    }

    /**
     * Sorts the shared list in place, so the order also changes for anyone holding the list from
     * getFriends.
     */
    public List<FriendRelationshipInfo> getFriendsByActiveTime() {
        Collections.sort(this.friends, new FriendRelationshipInfo.CompareByActiveTime());
        return friends;
    }

    public List<FriendRelationshipInfo> getFriendsByPinyin() {
        Collections.sort(this.friends, new FriendRelationshipInfo.PinyinComparator());
        return friends;
    }

    /**
     * Keeps only status 4. An empty list is returned as the shared list itself rather than a new
     * one.
     */
    public List<FriendRelationshipInfo> getMutualFriends() {
        if (friends.size() == 0) {
            return friends;
        }
        List<FriendRelationshipInfo> mutualFriends = new ArrayList<>();
        for (FriendRelationshipInfo friendRelationshipInfo : friends) {
            if (friendRelationshipInfo.getFriendStatus() == 4) {
                mutualFriends.add(friendRelationshipInfo);
            }
        }
        return mutualFriends;
    }

    public boolean hasFriend(int userId) {
        for (FriendRelationshipInfo friend : friends) {
            if (friend.getUid() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts no FriendListChangeEvent, unlike replaceFriends.
     */
    public void clearFriends() {
        friends.clear();
    }

    //好友关系型改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeMessage event) {
        if (event == null) {
            return;
        }
        // The friend is whichever side is not the current user: with me 10, userId 10 and toUserId
        // 22 the result is 22; with userId 22 it is also 22.
        int me = UserSessionManager.getInstance().getUid();
        int friendId;
        if (me == event.getUserId()) {
            friendId = event.getToUserId();
        } else {
            friendId = event.getUserId();
        }
        // Types 1 and 2 only raise stored flags when someone else acted; 3 and 4 add or remove the
        // other party; other types are ignored.
        switch (event.getType()) {
            case 1:
                //粉丝增加
                if (event.getUserId() != me) {
                    SpHelper.getInstance().putBoolean("FANS_INCREASE", true);
                    EventBus.getDefault().post(new FansIncreaseEvent());
                }
                break;
            case 2:
                //被点赞
                if (event.getUserId() != me) {
                    SpHelper.getInstance().putBoolean("IS_HAVE_LIKE", true);
                    EventBus.getDefault().post(new LikeChangeEvent());
                }
                break;
            case 3:
                //添加好友
                fetchAndAddFriend(friendId);
                break;
            case 4:
                //移除好友
                removeFriend(friendId);
                break;
        }
    }

    /**
     * A successful response replaces the whole list; a null response or an error leaves the
     * current list untouched.
     */
    public void loadFriendList() {
        FriendApi.getFriendList(0L, 1, new ApiObserver<FriendListInfoBean>() {
            @Override
            public void onSuccess(FriendListInfoBean data) {
                if (data == null) {
                    return;
                }
                replaceFriends(data.getList());
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    public interface GroupListCallback {
        void onGroupList(GroupListBean groups);
    }

    /**
     * The cache is used only when a callback is given; with a null callback a request always runs,
     * which still refreshes groupList.
     */
    public void fetchGroupList(GroupListCallback callback) {
        if (groupList != null && callback != null) {
            callback.onGroupList(groupList);
            return;
        }
        FriendApi.getGroupList(new ApiObserver<GroupListBean>() {
            @Override
            public void onSuccess(GroupListBean data) {
                groupList = data;
                if (callback != null) {
                    callback.onGroupList(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                groupList = null;
                if (callback != null) {
                    callback.onGroupList(null);
                }
            }
        });
    }

    /**
     * Always requests, ignoring the cache, and replaces it with the result or null.
     */
    public void refreshGroupList(GroupListCallback callback) {
        FriendApi.getGroupList(new ApiObserver<GroupListBean>() {
            @Override
            public void onSuccess(GroupListBean data) {
                groupList = data;
                if (callback != null) {
                    callback.onGroupList(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                groupList = null;
                if (callback != null) {
                    callback.onGroupList(null);
                }
            }
        });
    }

    /**
     * Hands over the cached value without a request; it may be null before any fetch or after a
     * failed one.
     */
    public void deliverGroupList(GroupListCallback callback) {
        if (callback != null) {
            callback.onGroupList(groupList);
        }
    }

    public void resetInvites() {
        for (FriendRelationshipInfo info : friends) {
            info.setInvite(false);
        }
    }

    /**
     * Clears first, so null or empty input leaves an empty list and still posts the change event.
     * changeFriendTime runs on every input item before blocked users are filtered out, then each
     * kept item gets its index letter.
     */
    public void replaceFriends(List<FriendRelationshipInfo> newAdds) {
        friends.clear();
        if (newAdds == null || newAdds.size() == 0) {
            EventBus.getDefault().post(new FriendListChangeEvent());
            return;
        }
        for (FriendRelationshipInfo item : newAdds) {
            item.changeFriendTime();
        }
        newAdds = BlockedUserManager.getInstance().filterBlockedFriends(newAdds);
        for (FriendRelationshipInfo item : newAdds) {
            // A non-empty remark takes priority over the user name for the index letter.
            String nickName = item.getTags();
            if (TextUtils.isEmpty(nickName)) {
                nickName = item.getUserInfo().getUserName();
            }
            try {
                // Takes the first pinyin segment's first character in upper case; A to Z is kept
                // and anything else becomes "#".
                String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(
                        nickName,
                        "-"
                ).split("-")[0].substring(0, 1).toUpperCase();
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(pinyin)) {
                    item.setPinYinIndex(pinyin);
                } else {
                    item.setPinYinIndex("#");
                }
            } catch (Exception e) {
                item.setPinYinIndex("#");
            }
        }
        friends.addAll(newAdds);
        EventBus.getDefault().post(new FriendListChangeEvent());
    }

    /**
     * The local remark and UpdateRemarksEvent follow only a server success, and only when the
     * friend is listed; callback is called on both outcomes without a null check, so it must not
     * be null.
     */
    public void updateRemarks(final int uid, final String val, ApiObserver callback) {
        FriendApi.updateFriendRemarks(uid, val, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                FriendRelationshipInfo item = findFriend(uid);
                if (item != null) {
                    item.setTags(val);
                    EventBus.getDefault().post(new UpdateRemarksEvent(item.getUid(), val));
                }
                callback.onSuccess(data);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    public void updateSparkInfo(SparkInfoBean bean) {
        for (FriendRelationshipInfo friend : friends) {
            // Matches on either uid of the bean, so it applies whichever side sent it; only the
            // first match is updated and no event is posted.
            if (friend.getUid() == bean.getToUserId() || friend.getUid() == bean.getUserId()) {
                friend.setSparkInfo(bean);
                break;
            }
        }
    }

    //好友关系型改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendSystemMessage event) {
        // Type 3 builds a local invite message attributed to the sender, stores it through
        // ImManager with the event timestamp and posts the bean; type 4 adds the other party;
        // other types are ignored.
        switch (event.type) {
            case 3:
                CustomTalkHistoryBean talkHistoryBean = CustomTalkHistoryBean.createOtherInviteDepthFriend();
                talkHistoryBean.sendUserId = String.valueOf(event.sender.getUid());
                BaseChatMessage baseChatMessage = talkHistoryBean.toChatMessage();
                ImManager.INSTANCE.deliverMessage(talkHistoryBean.sendUserId, baseChatMessage, event.timestamp, null);
                EventBus.getDefault().post(talkHistoryBean);
                break;
            case 4:
                //需要从主动发起者那里获取userId
                int senderUid = event.sender.getUid();
                // If the sender is the current user the target is added, otherwise the sender.
                int id = senderUid == UserSessionManager.getInstance().getUser().uid ? event.targetUserId : senderUid;
                fetchAndAddFriend(id);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelFriendEvent event) {
        removeFriend(event.userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgreeAddFriendEvent event) {
        // A complex agreement reloads the full list; otherwise only the one user is fetched.
        if (event.isComplex) {
            loadFriendList();
        } else {
            fetchAndAddFriend(event.userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GrantUserTitleEvent event) {
        // Updates the first matching friend only and posts no event; CancelUserTitleEvent below
        // clears the same field to "".
        for (FriendRelationshipInfo item : friends) {
            if (item.getUid() == event.userId) {
                item.setFromDesignation(event.title);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelUserTitleEvent event) {
        for (FriendRelationshipInfo item : friends) {
            if (item.getUid() == event.userId) {
                item.setFromDesignation("");
                break;
            }
        }
    }
}
