/*
 * Keeps the in-memory list of users in the current room and the relationship contracts cached on
 * each of them. register must be called first so that the EventBus handlers, which run on the main
 * thread, receive room events. Join, reload and drift events call loadRoomUsers, which clears the
 * list and refills it from the server. Enter, leave and kick messages add or remove single users,
 * and contract, ring and keepsake messages edit the cached contact lists of both parties, then
 * post a refresh event. getContractOfRoom and getDefaultContract pick one contract per user for
 * display, and scheduleWelcome posts a delayed mention when the local user's room type and mic
 * allow it.
 */
package com.jalvetor.mutter.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.message.room.ContractInfo;
import com.jalvetor.mutter.manage.api.message.room.RoomChangeMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage;
import com.jalvetor.mutter.manage.api.message.room.UserPairInfo;
import com.jalvetor.mutter.manage.api.message.room.UserPairRequest;
import com.jalvetor.mutter.manage.api.message.room.ValueBean;
import com.jalvetor.mutter.manage.api.message.system.RelationContractMessage;
import com.jalvetor.mutter.manage.event.AdjustRoomUserEvent;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomLoadUsersEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manage.event.SelfJoinRoomSuccessEvent;
import com.jalvetor.mutter.manage.event.SelfLeaveRoomSuccessEvent;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.personalcenter.event.UserPicVerifySuccessEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.event.KickRoomUserEvent;
import com.jalvetor.mutter.ui.room.event.RCKeepsakeChangeMessage;
import com.jalvetor.mutter.ui.room.event.RCRingChangeMessage;
import com.jalvetor.mutter.ui.room.event.RoomKeepsakeRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomRingRefreshEvent;
import com.jalvetor.mutter.ui.room.event.SendMessageEvent;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserManager {

    private static RoomUserManager instance;

    /**
     * Live room member list, ordered by arrival; a re-entering user is moved to the end. getUsers
     * hands out this same list, so callers see every later change.
     */
    List<UserInfo> users = new ArrayList<>();
    /**
     * Counts consecutive AdjustRoomUserEvents whose online count differs from the list size. It is
     * reset to 0 by a matching count or by a successful reload.
     */
    int adjustCount;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private long onlineCountTime;

    private int onlineCount;

    /**
     * Created on the first welcome; its pending posts are dropped when the local user leaves the
     * room.
     */
    private Handler mainHandler;

    //默认契约
    private static int defaultRelationSubclass = 2;

    private RoomUserManager() {
    }

    public static RoomUserManager getInstance() {
        if (instance == null) {
            instance = new RoomUserManager();
        }
        return instance;
    }

    public void setOnlineCountTime(long onlineCountTime) {
        this.onlineCountTime = onlineCountTime;
    }

    /**
     * True only when the user is in the room list and at least one cached contract has relation
     * subclass 2 or 3. An unknown user or an empty list gives false.
     */
    public boolean hasSpecialContract(int uid) {
        UserInfo userInfo = findUser(uid);
        if ((userInfo != null) && (userInfo.getContactInfoList() != null) && (userInfo.getContactInfoList().size() > 0)) {
            for (CacheUserAgreeBean contact : userInfo.getContactInfoList()) {
                if ((contact.getRelationTypeSubclass() == defaultRelationSubclass) || (contact.getRelationTypeSubclass() == 3)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 发送进房欢迎语
     */
    void scheduleWelcome(UserInfo user) {
        // A nameless user gets no welcome, since the message text starts with "@" plus the name.
        if(user == null || TextUtils.isEmpty(user.getUserName())) return;
        if (!isWelcomeEnabled()) return;
        // A welcome is sent only if the session user has a welcome text set.
        if (UserSessionManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUser().welcomeDesc)) {
            // 考虑隐身用户
            if (user.getRoomInvisible() > 0) return;

            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // The 2000 ms post captures the user object. Leaving the room cancels it through
            // removeCallbacksAndMessages(null).
            mainHandler.postDelayed(() -> sendWelcomeMessage(user), 2000);

        }
    }

    /**
     * Welcomes are allowed in room type 4 only when the own mic id is 5, and in types 5 and 6 only
     * when it is -1. Every other room type returns false.
     */
    boolean isWelcomeEnabled() {
        int roomType = RoomController.getInstance().getRoomType();
        switch (roomType) {
            case 4:
                return RoomController.getInstance().getMyMicId() == 5;
            case 5:
            case 6:
                return RoomController.getInstance().getMyMicId() == -1;
        }
        return false;
    }


    private void sendWelcomeMessage(UserInfo user) {
        List<AtUser> atUsers = new ArrayList<>();
        AtUser atUser = new AtUser();
        atUser.position = 0;
        // The mention covers "@", the name and the trailing space; for the name "Ann" the span
        // starts at 0 with length 5.
        atUser.length = user.getUserName().length() + 2;
        atUser.userId = user.getUid();
        atUser.userName = user.getUserName();
        atUsers.add(atUser);
        // The welcome text is checked again because the session can change during the 2-second
        // delay.
        if (UserSessionManager.getInstance().getUser()==null||TextUtils.isEmpty(UserSessionManager.getInstance().getUser().welcomeDesc)) {
            return;
        }
        String content = "@" + user.getUserName() + " " + UserSessionManager.getInstance().getUser().welcomeDesc;
        RoomApiRequests.sendVoiceMessage(
                RoomController.getInstance().getRoomId(),
                RoomController.getInstance().getRoomType(), 0, 1, content,
                RoomApiRequests.buildMessageJson(UserInfo.BuildSelf(), atUsers, null),
                0, 0,
                new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // On success a local copy of the sent text is posted as a type-1
                        // SendMessageEvent with no contract, so the sender's own view shows it.
                        // Failures are dropped silently.
                        RoomMessage message = new RoomMessage();
                        UserInfo selfUser = UserInfo.BuildSelf();
                        message.setContent(content);
                        message.setSender(selfUser);
                        message.setMessageType(1);
                        message.setAtUserList(atUsers);
                        message.setContractInfo((RoomContract) null);
                        EventBus.getDefault().post(new SendMessageEvent(message));
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }
        );
    }

    /**
     * Removes only the first user with this uid. The break right after remove is needed, because
     * continuing a for-each after changing the list throws ConcurrentModificationException.
     */
    private void removeUserById(List<UserInfo> users, int uid) {
        for (UserInfo user : users) {
            if (user.getUid() == uid) {
                users.remove(user);
                break;
            }
        }
    }

    private void addOrMoveUser(List<UserInfo> users, UserInfo user) {
        // Equality follows UserInfo.equals. An equal entry is removed and the new object appended,
        // so each user appears once and the newest data sits at the end.
        if (users.contains(user)) {
            users.remove(user);
        }
        users.add(user);
    }


    //更新契约等级
    private void updateContract(UserInfo userInfo, int uid, int level, int score) {
        if ((userInfo != null) && (userInfo.getContactInfoList() != null)) {
            for (CacheUserAgreeBean uaBean : userInfo.getContactInfoList()) {
                if ((uaBean.getUid() == uid) || (uaBean.getToUid() == uid)) {
                    uaBean.setRelationLevel(level);
                    uaBean.setContractLevel(level);
                    uaBean.setContractScore(score);
                    break;
                }
            }
        }
    }

    //更新默认契约
    private void markDefaultContract(UserInfo userInfo, int uid) {
        if ((userInfo != null) && (userInfo.getContactInfoList() != null)) {
            for (CacheUserAgreeBean uaBean : userInfo.getContactInfoList()) {
                if ((uaBean.getUid() == uid) || (uaBean.getToUid() == uid)) {
                    uaBean.setDefaultContract(1);
                } else {
                    uaBean.setDefaultContract(0);
                }
            }
        }
    }

    //添加契约
    private void addContract(UserInfo userInfo, int uid, RelationContractMessage message) {
        if (userInfo != null) {
            if (userInfo.getContactInfoList() == null) {
                userInfo.setContactInfoList(new ArrayList<>());
            }
            for (CacheUserAgreeBean uaBean : userInfo.getContactInfoList()) {
                if ((uaBean.getUid() == uid) || (uaBean.getToUid() == uid)) {
                    userInfo.getContactInfoList().remove(uaBean);
                    break;
                }
            }
            CacheUserAgreeBean ca = new CacheUserAgreeBean();
            ca.setUid(userInfo.getUid());
            ca.setToUid(uid);
            ca.setGoodsId(message.goodsId);
            ca.setRelationTypeSubclass(message.relationTypeSubclass);
            ca.setRelationType(message.contractType);
            ca.setRelationLevel(message.contractLevel);
            ca.setContractLevel(message.contractLevel);
            ca.setCreateTime(System.currentTimeMillis());
            userInfo.getContactInfoList().add(ca);
        }

    }

    //移除契约
    private void removeContract(UserInfo userInfo, int uid) {
        if ((userInfo != null) && (userInfo.getContactInfoList() != null)) {
            for (CacheUserAgreeBean uaBean : userInfo.getContactInfoList()) {
                if ((uaBean.getUid() == uid) || (uaBean.getToUid() == uid)) {
                    userInfo.getContactInfoList().remove(uaBean);
                    break;
                }
            }
        }
    }

    /**
     * Matches both the relation type and the peer; only the first such contact gets the new goods
     * id.
     */
    private void setContractGoodsId(UserInfo userInfo, int uid, int relationType, int goodsId) {
        if ((userInfo != null) && (userInfo.getContactInfoList() != null)) {
            for (CacheUserAgreeBean uaBean : userInfo.getContactInfoList()) {
                if ((uaBean.getRelationType() == relationType) && ((uaBean.getUid() == uid) || (uaBean.getToUid() == uid))) {
                    uaBean.setGoodsId(goodsId);
                    break;
                }
            }
        }
    }

    /**
     * Only contracts of subclass 2 or 3 with this peer take the ring's goods id; the first match
     * wins.
     */
    private void setRingGoodsId(UserInfo userInfo, int uid, int goodsId) {
        if ((userInfo != null) && (userInfo.getContactInfoList() != null)) {
            for (CacheUserAgreeBean uaBean : userInfo.getContactInfoList()) {
                if (((uaBean.getRelationTypeSubclass() == 2) || (uaBean.getRelationTypeSubclass() == 3)) && ((uaBean.getUid() == uid) || (uaBean.getToUid() == uid))) {
                    uaBean.setGoodsId(goodsId);
                    break;
                }
            }
        }
    }

    /**
     * The list is cleared before the request is sent, so it stays empty until the reply arrives,
     * and stays empty if the request fails. Each returned bean is converted and passed through
     * addOrMoveUser, which drops duplicates. Listeners are then told to refresh, and adjustCount
     * is reset because the list now matches the server.
     */
    public void loadRoomUsers() {
        int roomId = RoomController.getInstance().getRoomId();
        int roomType = RoomController.getInstance().getRoomType();
        users.clear();
        RoomApiRequests.getVoiceUserList(roomId, roomType, 0, 5000,
                new ApiObserver<UserInfoPageSfBean>() {
                    @Override
                    public void onSuccess(UserInfoPageSfBean userInfoPageSfBean) {
                        if (userInfoPageSfBean != null) {
                            if (userInfoPageSfBean.getData() != null) {
                                for (UserInfoSfBean user : userInfoPageSfBean.getData()) {
                                    addOrMoveUser(users, user.toUserInfo());
                                }
                            }
                        }

                        EventBus.getDefault().post(new RoomUserRefreshEvent());
                        adjustCount = 0;

                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }
        );
    }


    public long getOnlineCountTime() {
        return onlineCountTime;
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    /**
     * Counts only users whose roomInvisible is 0; getUserCount below counts invisible users as
     * well.
     */
    public Integer getVisibleUserCount() {
        int count = 0;
        if (users != null) {
            for (UserInfo user : users) {
                if (user.getRoomInvisible() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getUserCount() {
        if (users != null) {
            return users.size();
        }
        return 0;
    }

    /**
     * Linear scan that skips null entries and returns the first uid match, or null.
     */
    public UserInfo findUser(int userId) {
        for (UserInfo user : users) {
            if ((user != null) && (user.getUid() == userId)) {
                return user;
            }
        }
        return null;
    }

    public void register() {
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfJoinRoomSuccessEvent evt) {
        loadRoomUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLoadUsersEvent evt) {
        loadRoomUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfLeaveRoomSuccessEvent evt) {
        // Leaving clears the list and cancels any welcome still waiting on mainHandler.
        users.clear();
        if(mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomChangeMessage message) {
        // Assumes a session user exists. If the change concerns the local user, the whole list is
        // cleared with no leave event; otherwise only that user is removed and announced.
        if (message.userId == UserSessionManager.getInstance().getUser().uid) {
            users.clear();
        } else {
            removeUserById(users, message.userId);
            EventBus.getDefault().post(new RoomUserLeaveEvent(message.userId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueBean message) {
        // The value field is used as the uid of the user who left.
        removeUserById(users, message.value);
        EventBus.getDefault().post(new RoomUserLeaveEvent(message.value));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterMessage message) {
        addOrMoveUser(users, message.userInfo);
        EventBus.getDefault().post(new RoomUserJoinEvent(message.userInfo));
        // A roomChangeFlag of 1 still adds and announces the user but sends no welcome.
        if(message.roomChangeFlag != 1) {
            scheduleWelcome(message.userInfo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPairInfo message) {
        // A dissolved pair is removed from both users' lists, each side looked up by its own uid.
        // A user not in the room is skipped by removeContract.
        UserInfo leftUser = findUser(message.userId);
        removeContract(leftUser, message.toUserId);
        UserInfo rightUser = findUser(message.toUserId);
        removeContract(rightUser, message.userId);

        EventBus.getDefault().post(new RoomContractRefreshEvent());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCRingChangeMessage message) {
        // Each side is updated only if its id is positive and the user is in the room. The refresh
        // event is posted even when neither side was found.
        if (message.getUserId() > 0) {
            UserInfo user = findUser(message.getUserId());
            if (user != null) {
                setRingGoodsId(user, message.getToUserId(), message.getCurGoodsId());
            }
        }

        if (message.getToUserId() > 0) {
            UserInfo toUser = findUser(message.getToUserId());
            if (toUser != null) {
                setRingGoodsId(toUser, message.getUserId(), message.getCurGoodsId());
            }
        }

        EventBus.getDefault().post(new RoomRingRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCKeepsakeChangeMessage message) {
        if (message.getUserId() > 0) {
            UserInfo user = findUser(message.getUserId());
            if (user != null) {
                setContractGoodsId(user, message.getToUserId(), message.getContractType(), message.getCurGoodsId());
            }
        }

        if (message.getToUserId() > 0) {
            UserInfo toUser = findUser(message.getToUserId());
            if (toUser != null) {
                setContractGoodsId(toUser, message.getUserId(), message.getContractType(), message.getCurGoodsId());
            }
        }

        EventBus.getDefault().post(new RoomKeepsakeRefreshEvent());
    }

    /**
     * Only the requesting user's side is marked as default; the other user's contact list is left
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPairRequest message) {
        UserInfo leftUser = findUser(message.userId);
        markDefaultContract(leftUser, message.toUserId);

        EventBus.getDefault().post(new RoomContractRefreshEvent());
    }


    /**
     * Both sides get the same level and score, found by looking up each user and matching the
     * other as the peer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractInfo message) {
        UserInfo leftUser = findUser(message.userId);
        updateContract(leftUser, message.toUserId, message.contractLevel, message.contractScore);
        UserInfo rightUser = findUser(message.toUserId);
        updateContract(rightUser, message.userId, message.contractLevel, message.contractScore);
        EventBus.getDefault().post(new RoomContractRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPicVerifySuccessEvent evt) {
        // Updates the local user's avatar both in the room list and on their mic. This assumes the
        // mic returned for the local user has a non-null mic user.
        for (UserInfo userInfo : users) {
            if (userInfo.getUid() == UserSessionManager.getInstance().getUser().uid) {
                userInfo.setAvatar(UserSessionManager.getInstance().getUser().getAvatar());
                break;
            }
        }
        if (RoomController.getInstance().isSelfOnMic()) {
            Mic selfMic = RoomController.getInstance().getSelfMic();
            if (selfMic != null) {
                selfMic.getMicUser().setAvatar(UserSessionManager.getInstance().getUser().getAvatar());
            }
        }

        EventBus.getDefault().post(new RoomUserRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationContractMessage message) {
        UserInfo leftUser = findUser(message.userId);
        addContract(leftUser, message.toUserId, message);
        UserInfo rightUser = findUser(message.toUserId);
        addContract(rightUser, message.userId, message);

        EventBus.getDefault().post(new RoomContractRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickRoomUserEvent evt) {
        // A kicked user is removed and announced exactly like a normal leave.
        removeUserById(users, evt.userInfo.getUid());
        EventBus.getDefault().post(new RoomUserLeaveEvent(evt.userInfo.getUid()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent evt) {
        // The flag chooses between a full server reload and a plain redraw of the current list.
        if (evt.reloadRoomUser) {
            loadRoomUsers();
        } else {
            EventBus.getDefault().post(new RoomUserRefreshEvent());
        }
    }

    /**
     * Reloads only after two mismatches in a row. With 10 users listed, reports of 11 and then 11
     * raise the count to 1 and 2, which logs a correction and reloads; a report of 10 in between
     * resets it. Since the reload empties the list at once, any mismatch before it finishes
     * triggers another reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdjustRoomUserEvent evt) {
        if (evt.onlines != users.size()) {
            adjustCount++;
        } else {
            adjustCount = 0;
        }
        if (adjustCount >= 2) {
            AudioRoomLogger.getInstance().correctRoom(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), users.size(), evt.onlines);
            loadRoomUsers();
        }
    }


    /**
     * Only contacts whose two users are both in the room list and both on the mic list are
     * considered. The first one that is marked default or has subclass 2 or 3 wins at once.
     * Otherwise a later contact replaces the pick if its level is higher, or if its level is not
     * lower and its score is higher. On equal level and score, the older createTime wins. For
     * example, level 2 score 50, then level 2 score 80, then level 3 score 10 ends on the level 3
     * contract. Returns null when no contact qualifies.
     */
    public RoomContract getContractOfRoom(int uid) {
        List<CacheUserAgreeBean> contacts = null;
        UserInfo userInfo = findUser(uid);
        if ((userInfo != null) && (userInfo.getContactInfoList() != null) && (userInfo.getContactInfoList().size() > 0)) {
            contacts = userInfo.getContactInfoList();
        } else {
            return null;
        }
        if ((contacts != null) && (contacts.size() > 0)) {
            CacheUserAgreeBean defaultContract = null;
            for (CacheUserAgreeBean contact : contacts) {
                if (!hasBothUsers(contact) || !bothOnline(contact)) {
                    continue;
                }
                if ((contact.getDefaultContract() == 1) || (contact.getRelationTypeSubclass() == 2) || (contact.getRelationTypeSubclass() == 3)) {
                    defaultContract = contact;
                    break;
                }
                if (defaultContract == null) {
                    defaultContract = contact;
                } else {
                    if (contact.getContractLevel() >= defaultContract.getContractLevel()) {
                        if ((contact.getContractLevel() > defaultContract.getContractLevel())
                                || (contact.getContractScore() > defaultContract.getContractScore())) {
                            defaultContract = contact;
                        } else if ((contact.getContractLevel() == defaultContract.getContractLevel()) && (contact.getContractScore() == defaultContract.getContractScore())) {
                            if (contact.getCreateTime() < defaultContract.getCreateTime()) {
                                defaultContract = contact;
                            }
                        }
                    }
                }
            }

            if (defaultContract != null) {
                RoomContract contract = new RoomContract();
                contract.setUserInfo(findUser(defaultContract.getUid()));
                contract.setToUser(findUser(defaultContract.getToUid()));
                contract.setContractType(defaultContract.getRelationType());
                contract.setContractLevel(defaultContract.getContractLevel());
                contract.setContractScore(defaultContract.getContractScore());
                return contract;
            }
        }

        return null;
    }


    /**
     * Same selection rules as getContractOfRoom, except that only the other party has to be on the
     * mic list; both users must still be in the room list.
     */
    public RoomContract getDefaultContract(int uid) {
        List<CacheUserAgreeBean> contacts = null;
        UserInfo userInfo = findUser(uid);
        if ((userInfo != null) && (userInfo.getContactInfoList() != null) && (userInfo.getContactInfoList().size() > 0)) {
            contacts = userInfo.getContactInfoList();
        } else {
            return null;
        }
        if ((contacts != null) && (contacts.size() > 0)) {
            CacheUserAgreeBean defaultContract = null;
            for (CacheUserAgreeBean contact : contacts) {
                if (!hasBothUsers(contact) || !isPeerOnline(uid, contact)) {
                    continue;
                }
                if ((contact.getDefaultContract() == 1) || (contact.getRelationTypeSubclass() == 2) || (contact.getRelationTypeSubclass() == 3)) {
                    defaultContract = contact;
                    break;
                }
                if (defaultContract == null) {
                    defaultContract = contact;
                } else {
                    if (contact.getContractLevel() >= defaultContract.getContractLevel()) {
                        if ((contact.getContractLevel() > defaultContract.getContractLevel())
                                || (contact.getContractScore() > defaultContract.getContractScore())) {
                            defaultContract = contact;
                        } else if ((contact.getContractLevel() == defaultContract.getContractLevel()) && (contact.getContractScore() == defaultContract.getContractScore())) {
                            if (contact.getCreateTime() < defaultContract.getCreateTime()) {
                                defaultContract = contact;
                            }
                        }
                    }
                }
            }

            if (defaultContract != null) {
                RoomContract contract = new RoomContract();
                contract.setUserInfo(findUser(defaultContract.getUid()));
                contract.setToUser(findUser(defaultContract.getToUid()));
                contract.setContractType(defaultContract.getRelationType());
                contract.setContractLevel(defaultContract.getContractLevel());
                contract.setContractScore(defaultContract.getContractScore());
                return contract;
            }
        }

        return null;
    }

    /**
     * The peer is toUid when the contact's uid is this user, otherwise uid. Being on the mic list
     * counts as online here.
     */
    private boolean isPeerOnline(int userId, CacheUserAgreeBean contact) {
        boolean other = false;
        int peerId = contact.getUid() == userId ? contact.getToUid() : contact.getUid();
        if (RoomController.getInstance().isUserOnMicList(peerId)) {
            other = true;
        }
        return other;
    }

    /**
     * Both ends of the contract must be present in the room list.
     */
    private boolean hasBothUsers(CacheUserAgreeBean contact) {
        return findUser(contact.getUid()) != null && findUser(contact.getToUid()) != null;
    }

    /**
     * Both ends must be on the mic list; used only by getContractOfRoom.
     */
    private boolean bothOnline(CacheUserAgreeBean contact) {
        return RoomController.getInstance().isUserOnMicList(contact.getUid()) && RoomController.getInstance().isUserOnMicList(contact.getToUid());
    }

}
