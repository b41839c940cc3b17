/*
 * Keeps the administrator list for the current room and answers admin checks from it. The list is
 * loaded from the server when the user joins a room and cleared on leaving. Refresh events and
 * admin-change messages patch it, and each change posts RCAdminFinishEvent. A generation counter
 * makes responses to an earlier load be ignored. register must be called before any handler runs.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.api.message.room.AdminChangeMessage;
import com.jalvetor.mutter.manage.event.RefreshRoomAdministratorEvent;
import com.jalvetor.mutter.manage.event.SelfJoinRoomSuccessEvent;
import com.jalvetor.mutter.manage.event.SelfLeaveRoomSuccessEvent;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.event.RCAdminFinishAllEvent;
import com.jalvetor.mutter.ui.room.event.RCAdminFinishEvent;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomAdminManager {
    private static RoomAdminManager instance;

    /**
     * The shared list read by the static checks. The handlers that change it run on the main
     * thread.
     */
    private final List<UserInfo> administrators = new ArrayList<>();

    /**
     * Increased by each load and by each leave. A load response is applied only while its captured
     * value still matches.
     */
    private int adminRequestGeneration;

    private RoomAdminManager() {
    }

    public static RoomAdminManager getInstance() {
        if (instance == null) {
            synchronized (RoomAdminManager.class) {
                if (instance == null) {
                    instance = new RoomAdminManager();
                }
            }
        }
        return instance;
    }

    public static List<UserInfo> getAdministrators() {
        // Returns the live list itself, so callers see later changes and their changes affect this
        // manager.
        return getInstance().administrators;
    }

    /**
     * Returns false with no room, and false for the room owner even if the owner is listed.
     * Otherwise it returns true when the current user's uid is in the list. Null entries are
     * skipped.
     */
    public static boolean isSelfAdmin() {
        Room room = RoomController.getInstance().getRoom();
        if (room == null) return false;
        if (UserSessionManager.getInstance().getUser().uid == room.getUid()) return false;
        if (getAdministrators().size() == 0) {
            return false;
        }
        for (UserInfo userInfo : getAdministrators()) {
            if (userInfo == null) continue;
            if (userInfo.getUid() == UserSessionManager.getInstance().getUser().uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the user is neither the room owner nor already in the list.
     */
    public static boolean isRemovable(UserInfo userInfo) {
        Room room = RoomController.getInstance().getRoom();
        if (room != null && room.getUid() == userInfo.getUid()) {
            return false;
        }
        for (UserInfo administrator : getAdministrators()) {
            if (administrator.getUid() == userInfo.getUid()
                    || RoomController.getInstance().getRoom().getUid() == userInfo.getUid()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAdmin(UserInfo userInfo) {
        // Matches by uid only. The room owner counts only if listed.
        for (UserInfo administrator : getAdministrators()) {
            if (administrator.getUid() == userInfo.getUid()) {
                return true;
            }
        }
        return false;
    }

    private void loadAdmins() {
        int roomNo = RoomController.getInstance().getRoomId();
        int roomType = RoomController.getInstance().getRoomType();
        // Example: joining makes the generation 3 and request A captures 3. Leaving makes it 4, so
        // A's response is dropped.
        final int generation = ++adminRequestGeneration;
        // Cleared at once, so checks made while the request is pending see no admins.
        administrators.clear();
        RoomApiRequests.getVoiceAdminList(roomNo, roomType,
                new ApiObserver<List<UserInfoSfBean>>() {
                    @Override
                    public void onSuccess(List<UserInfoSfBean> userInfoSfBeans) {
                        if (generation != adminRequestGeneration) {
                            return;
                        }
                        administrators.clear();
                        for (UserInfoSfBean userInfoSfBean : userInfoSfBeans) {
                            administrators.add(userInfoSfBean.toUserInfo());
                        }
                        EventBus.getDefault().post(new RCAdminFinishEvent());
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    public static int getAdminCount() {
        return getAdministrators().size();
    }

    public void register() {
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfJoinRoomSuccessEvent event) {
        loadAdmins();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfLeaveRoomSuccessEvent event) {
        // Raising the generation makes any load still in flight discard its response.
        adminRequestGeneration++;
        administrators.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshRoomAdministratorEvent event) {
        // Any entry with the same uid is removed first, so an ADD replaces that entry instead of
        // duplicating it.
        Iterator<UserInfo> iterator = administrators.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUid() == event.getUserInfo().getUid()) {
                iterator.remove();
            }
        }
        // The event is compared by identity with the ADD constant. Any other event only removes.
        if (event == RefreshRoomAdministratorEvent.ADD) {
            administrators.add(event.getUserInfo());
        }
        EventBus.getDefault().post(new RCAdminFinishEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdminChangeMessage message) {
        int toUserId = message.toUserId;
        Iterator<UserInfo> iterator = administrators.iterator();
        // Removes every entry whose uid is the target. If that is the current user, the toast and
        // the event fire once per removed entry.
        while (iterator.hasNext()) {
            if (iterator.next().getUid() == toUserId) {
                iterator.remove();
                if (toUserId == UserSessionManager.getInstance().getUser().uid) {
                    ToastUtils.showShortText("你的房间管理员权限被移除了");
                    EventBus.getDefault().post(new RCAdminFinishEvent());
                }
            }
        }
        if (message.admin) {
            // userInfo is added as given. The removal above matched on toUserId, not on this
            // object's uid.
            administrators.add(message.userInfo);
            if (message.userInfo.getUid() == UserSessionManager.getInstance().getUser().uid) {
                ToastUtils.showShortText("你被设置为房间管理员了");
                EventBus.getDefault().post(new RCAdminFinishEvent());
            }
        }
        // Posted for every admin-change message, whether or not the list changed.
        EventBus.getDefault().post(new RCAdminFinishAllEvent());
    }
}
