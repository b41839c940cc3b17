/*
 * Holds the signed-in user's session as one process-wide object: the token, the cached user, the
 * current room and a few fetched states. login stores the user, then starts many independent
 * refresh and init calls into other managers, push, IM and analytics. refreshSelfUserInfo fetches
 * the user from the server and passes it either to login or only to setUser. logout resets this
 * state, unbinds push and IM, and sends the app to the phone login screen. The user and the token
 * are mirrored in SpHelper so they survive restarts, and a network-reconnect event re-runs the
 * fetch while no login has completed.
 */
package com.jalvetor.mutter.account;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.event.NetChangeEvent;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.login.impl.TicketApiImpl;
import com.jalvetor.mutter.manage.bean.CallFansBean;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.HealthStatusBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.UpgradeConfig;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.AppSettings;
import com.jalvetor.mutter.manager.AuditModeManager;
import com.jalvetor.mutter.manager.BlockedIdsCache;
import com.jalvetor.mutter.manager.BlockedUserManager;
import com.jalvetor.mutter.manager.ContractResourceManager;
import com.jalvetor.mutter.manager.ConversationCache;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.manager.DynamicNewsManager;
import com.jalvetor.mutter.manager.FriendApplyManager;
import com.jalvetor.mutter.manager.FriendListManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.GifConfigCache;
import com.jalvetor.mutter.manager.GoodsExpiryManager;
import com.jalvetor.mutter.manager.HornManager;
import com.jalvetor.mutter.manager.LevelKtvGrabCache;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.manager.NoticeManager;
import com.jalvetor.mutter.manager.OnlineFriendsManager;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.manager.RingGoodsCache;
import com.jalvetor.mutter.manager.RingInfoCache;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomSloganManager;
import com.jalvetor.mutter.manager.RoomThemeManager;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manager.SendPackGiftSwitch;
import com.jalvetor.mutter.manager.SquareBannerManager;
import com.jalvetor.mutter.gameversion.GameConfigCache;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.jsbridge.WebConfigCache;
import com.jalvetor.mutter.push.PushHelper;
import com.jalvetor.mutter.ui.dynamic.helper.PublishGuideHelper;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ZipPreloader;
import com.jalvetor.mutter.view.notify.HOverallNotifyManager;
import com.jalvetor.mutter.view.notify.LOverallNotifyManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 统一管理登录后的用户会话，包括拉取用户信息、房间、资源以及各类SDK初始化。
 */
public class UserSessionManager {
    /**
     * Created eagerly when the class loads, so the constructor's event-bus registration and token
     * load happen once.
     */
    public static final UserSessionManager instance = new UserSessionManager();
    public static UserSessionManager getInstance() {
        return instance;
    }

    /**
     * In-memory copy of the "user_token" preference; setToken changes only this copy, while
     * saveToken changes both.
     */
    private String token;
    /**
     * The current room; only setRoom assigns it, and logout resets it to null.
     */
    private Room room;
    /**
     * Cache of the user stored under "SELF_USER_INFO"; getUser fills it lazily and setUser writes
     * it through to preferences.
     */
    private User user;
    /**
     * Counts retries of refreshSelfUserInfo after errors; it allows one retry and is reset to 0
     * each time a reconnect triggers a fresh fetch.
     */
    private int retryCount;
    /**
     * Set true at the start of login and false at the start of logout; while it is false, each
     * reconnect event refetches the user.
     */
    private boolean loggedIn;
    private UserLevelBean userLevel;
    /**
     * Filled asynchronously by loadFirstRechargeState; it stays null until that request succeeds.
     */
    private com.jalvetor.mutter.ui.home.bean.FirstRechargeState firstRechargeState;

    /**
     * Registering lets onEvent receive NetChangeEvent, and loading the token here makes hasToken
     * and getToken reflect the stored value right after startup.
     */
    private UserSessionManager() {
        EventBusUtils.register(this);
        loadToken();
    }

    /**
     * True when no state has loaded yet or its first flag is false; only a loaded state whose
     * first flag is true gives false.
     */
    public boolean isFirstRechargeAvailable() {
        return firstRechargeState == null || !firstRechargeState.first;
    }

    public com.jalvetor.mutter.ui.home.bean.FirstRechargeState getFirstRechargeState() {
        return firstRechargeState;
    }

    /**
     * Never returns null: if no level was set, a blank UserLevelBean is created on first access
     * and kept.
     */
    public UserLevelBean getUserLevel() {
        if (userLevel == null) {
            userLevel = new UserLevelBean();
        }
        return userLevel;
    }

    @Nullable
    public Room getRoom() {
        return room;
    }

    /**
     * Maps both null and empty to "", so callers can use the result without a null check.
     */
    public String getToken() {
        return TextUtils.isEmpty(token) ? "" : token;
    }

    /**
     * Returns 0 when no user is cached or stored.
     */
    public int getUid() {
        return getUser() == null ? 0 : getUser().uid;
    }

    /** The signed-in user, the same as {@link #getUser()}; null when nobody is signed in. */
    public User getUserInfo() {
        return getUser();
    }

    /**
     * On a cache miss the stored JSON is parsed again, so a user saved by an earlier run is
     * available without a network call; the result stays null if nothing parseable is stored.
     */
    public User getUser() {
        if (user == null) {
            user = JsonUtils.fromJson(SpHelper.getInstance().getString("SELF_USER_INFO"), User.class);
        }
        return user;
    }

    public User.Noble getNobleInfo() {
        return getUser() == null ? null : getUser().nobleInfo;
    }

    /**
     * Starts four independent fetches; only the resource request has a handler here, and its
     * errors are ignored, which leaves any earlier config in place.
     */
    public void loadConfig() {
        WebConfigCache.INSTANCE.fetchRemoteConfig();
        GameConfigCache.INSTANCE.fetchOfflineConfig();
        LevelKtvGrabCache.INSTANCE.fetch();
        ServiceApi.initResource(new ApiObserver<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean bean) {
                if (bean != null) {
                    // The config is stored before it is posted, so ConfigBean subscribers that
                    // read AppConfigManager see the new value; the event tracker is initialised
                    // only once a config has arrived.
                    AppConfigManager.Companion.getInstanceLazy().setConfig(bean);
                    EventBus.getDefault().post(bean);
                    AuditModeManager.Companion.getLazy().updateFromConfig(bean);
                    EventTracker.init(NanApplication.instance);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * Writes through to preferences so that getUser can rebuild the user after a restart.
     */
    public void setUser(User user) {
        this.user = user;
        SpHelper.getInstance().putString("SELF_USER_INFO", JsonUtils.toJson(user));

    }


    /**
     * Clears both the cached and the stored copy; getUser reads the emptied preference on its next
     * call.
     */
    public void clearUser() {
        this.user = null;
        SpHelper.getInstance().putString("SELF_USER_INFO", "");
    }

    /**
     * Saves the youth-mode flag and whether the user type equals 71, marks HealthyHelper for
     * re-initialisation, then posts the bean so that listeners react; a failure leaves the stored
     * flags unchanged.
     */
    public void loadHealthStatus() {
        ServiceApi.fetchYouthModelStatus(new ApiObserver<HealthStatusBean>() {
            @Override
            public void onSuccess(HealthStatusBean healthStatusBean) {
                if (healthStatusBean != null) {
                    SpHelper.getInstance().putBoolean("HEALTH_OPEN_STATUS", healthStatusBean.isYouthModelOpen());
                    SpHelper.getInstance().putBoolean("HEALTH_MINORITY_STATUS", healthStatusBean.getUserType()==71);

                    // 不是未成年，重置展示状态
                    if(healthStatusBean.getUserType()!=71){
                        SpHelper.getInstance().putBoolean("HEALTH_MINORITY_IS_SHOW",false);
                    }

                    HealthyHelper.instance().setNeedInit();
                    EventBus.getDefault().post(healthStatusBean);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * Caches the call-fans config under "CALL_FANS_CONFIG"; a failed request keeps whatever was
     * cached before.
     */
    private void loadCallFansConfig() {
        ServiceApi.fetchCallFansCountInfo(new ApiObserver<CallFansBean>() {
            @Override
            public void onSuccess(CallFansBean bean) {
                if (bean != null) {
                    SpHelper.getInstance().putObject("CALL_FANS_CONFIG", bean);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * Runs three independent loads; once the badge config is saved, a RefreshSelfUserInfoEvent is
     * posted so that subscribers can redraw with it.
     */
    private void loadLevelConfig() {
        // 加载等级徽章配置
        ServiceApi.fetchUserLevelBadgeConfig(new ApiObserver<List<LevelConfigBean>>() {
            @Override
            public void onSuccess(List<LevelConfigBean> levelConfigBeans) {
                if (levelConfigBeans != null) {
                    SpHelper.getInstance().putObject("LEVEL_BADGE_CONFIG", levelConfigBeans);
                    EventBus.getDefault().post(new RefreshSelfUserInfoEvent());
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });

        // Upgrade-level info is cached under "LEVEL_UPGRADE_CONFIG" independently of the badge
        // request; neither request waits for the other.
        ServiceApi.fetchUpgradeLevelInfo(new ApiObserver<UpgradeConfig>() {
            @Override
            public void onSuccess(UpgradeConfig config) {
                if (config != null) {
                    SpHelper.getInstance().putObject("LEVEL_UPGRADE_CONFIG", config);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });

        LevelProgressManager.INSTANCE.loadLevelProgress();
    }

    /**
     * Delivered on the main thread. On reconnect, if no login has completed, the retry budget is
     * reset and a full fetch-and-login is attempted; failed zip preloads and the publish guide are
     * retried whatever the login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event) {
        if (event.isConnection) {
            if (!loggedIn) {
                retryCount = 0;
                refreshSelfUserInfo(true);
            }
            ZipPreloader.getInstance().retryFailed();
            PublishGuideHelper.INSTANCE.ensureGuideLoaded();
        }
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Entry point for a started session. Most calls below are fire-and-forget, so their order
     * matters only where noted.
     */
    public void login(User user, boolean bySelf) {
        loggedIn = true;
        // Storing the user first means that getUser, and so the session user read further down,
        // already returns this user.
        setUser(user);
        AgreementManager.getInstance().refresh();
        CpContractManager.getInstance().fetchUserAgreements(null, true);
        RingInfoCache.getInstance().refresh();
        RingGoodsCache.getInstance().refresh();
        ContractResourceManager.getInstance().refresh();
        BlockedUserManager.getInstance().loadBlackList();
        FriendManager.getInstance().loadFriendList();
        FriendManager.getInstance().fetchGroupList(null);
        FriendApplyManager.getInstance().loadFriendsAndApplies();
        MusicPlayer.getInstance().release();
        FriendListManager.getInstance().loadFriends();
        RoomAdminManager.getInstance().register();
        RoomUserManager.getInstance().register();
        PackageManager2.getInstance().refresh();
        GoodsNumCache.getInstance().registerBus();
        GoodsExpiryManager.getInstance().loadExpiry();

        HOverallNotifyManager.getInstance().init();
        LOverallNotifyManager.getInstance().init();
        NoticeManager.getInstance().loadLampSpeed();
        DynamicNewsManager.getInstance().requestDynamicNews();

        //TPUSH：登录/注销时设置别名，以便可通过别名进行推送
        List<XGPushManager.AccountInfo> accountInfos = new ArrayList<>();
        // Registers the uid as a custom account alias with the push service.
        accountInfos.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.CUSTOM.getValue(), String.valueOf(user.uid)));
        PushHelper.INSTANCE.upsertAccounts(accountInfos);
        //设置标签为男（默认）
        String[] tag = {"man"};
        if (user.sex == 1) {    //男：1，女：2
            tag = new String[]{"man"};
        } else if (user.sex == 2) {
            tag = new String[]{"woman"};
        }
        HashSet<String> hashSet = new HashSet<>(Arrays.asList(tag));
        PushHelper.INSTANCE.clearAndAppendTags(String.valueOf(user.uid), hashSet);

        // 更新IM信息
        BlockedIdsCache.getInstance().fetchBlockedIds();
        ImManager.INSTANCE.init(NanApplication.instance);
        RoomController.getInstance().init(NanApplication.instance);
        MobclickAgent.onProfileSignIn(""+user.uid);
        SensorsTracker.login(user);
        loadFirstRechargeState();
        loadHealthStatus();
        loadLevelConfig();  //加载等级配置
        loadCallFansConfig();  //加载召唤粉丝配置
        HornManager.instance.loadHornGoods(false);
        GifConfigCache.INSTANCE.fetchGifConfig(true);
        SquareBannerManager.Companion.getInstanceLazy().refresh();
        SpHelper.getInstance().remove("LOGIN_PHONE_NUMBER");
        RoomThemeManager.INSTANCE.fetchThemes();
        RoomSloganManager.INSTANCE.fetchSlogans();

        // The same object that setUser stored above.
        User sessionUser = UserSessionManager.getInstance().getUser();
        // The room-gift block runs once per install through the IS_PUT_ROOM_GIFT_DATAS flag,
        // except for a regression user, who enters it on every login. Inside, a regression or new
        // user gets the timer set to now and ROOM_GIFT_FIRST_GET set, while an ordinary user on
        // first entry only gets the flag set.
        if (!SpHelper.getInstance().getBooleanOrDefault("IS_PUT_ROOM_GIFT_DATAS", false) || (sessionUser != null && sessionUser.regression) ) {
            if (sessionUser != null && sessionUser.regression)  {
                SpHelper.getInstance().putLong("ROOM_GIFT_TIMER", System.currentTimeMillis());
                SpHelper.getInstance().putBoolean("ROOM_GIFT_FIRST_GET", true);
            }else if (sessionUser != null && sessionUser.newUser) {
                SpHelper.getInstance().putLong("ROOM_GIFT_TIMER", System.currentTimeMillis());
                SpHelper.getInstance().putBoolean("ROOM_GIFT_FIRST_GET", true);
            }
            SpHelper.getInstance().putBoolean("IS_PUT_ROOM_GIFT_DATAS", true);
        }

        //Bugly设置登录状态
        CrashReport.setUserId(String.valueOf(user.uid));

        // Only a login the caller marks bySelf reports the login time; logins driven by
        // refreshSelfUserInfo pass false and skip it.
        if (bySelf) {
            ServerApi.updateLoginTime(1);
        }
    }

    /**
     * Ends the session, opens the phone login screen as a new task, then finishes the tracked
     * activities.
     */
    public void logout(boolean isAuto) {
        loggedIn = false;
        // Leaves any current room before IM is released below.
        if (RoomController.getInstance().isInRoom()) {
            RoomController.getInstance().closeRoom();
        }
        // The analytics logout runs unless the call is not automatic and no token is held;
        // hasToken is read here, before the stored token may be wiped further down.
        if (isAuto) {
            SensorsTracker.logout();
        } else if (hasToken()) {
            SensorsTracker.logout();
        }
        //TPUSH：登录/注销时设置别名，以便可通过别名进行推送
        PushHelper.INSTANCE.clearAccounts(new XGIOperateCallback() {
            @Override
            public void onFail(Object data, int errCode, String msg) {
                //TPush log
                LogUtils.m("TPush","清除account失败=>" + data.toString(),"i===>" + errCode,"s====>" + msg);
            }

            @Override
            public void onSuccess(Object data, int flag) {
                //TPush log
                LogUtils.m("TPush","清除account成功=>" + data.toString(),"i===>" + flag);
            }
        });
        // getUid still returns the signed-in uid here because clearUser runs only near the end;
        // moving clearUser above this line would clear tags for uid 0.
        PushHelper.INSTANCE.clearTags(String.valueOf(getUid()), new XGIOperateCallback() {
            @Override
            public void onFail(Object data, int errCode, String msg) {
                //TPush log
                LogUtils.m("TPush","清除Tags失败=>" + data.toString(),"i===>" + errCode,"s====>" + msg);
            }

            @Override
            public void onSuccess(Object data, int flag) {
                //TPush log
                LogUtils.m("TPush","清除Tags成功=>" + data.toString(),"i===>" + flag);
            }
        });

        ImManager.INSTANCE.releaseAll();
        // isAuto is true for the settings button and the kicked-offline dialog: the server is told,
        // and ServerApi.logout clears the stored token when it replies. False (expired token, ban)
        // wipes the stored token at once.
        if (isAuto) {
            ServerApi.logout();
        } else {
            saveToken("");
        }
        // Tip flags, the room and the user-related caches below are reset so that the next account
        // starts without this user's data.
        SpHelper.getInstance().clearTipFlags();
        room = null;
        Intent intent = new Intent(NanApplication.instance, PhoneLoginActivity_Second.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NanApplication.instance.startActivity(intent);
        ActivityTracker.getInstance().logoutAndFinish();
        MobclickAgent.onProfileSignOff();
        BlockedUserManager.getInstance().clear();
        FriendApplyManager.getInstance().clearAll();
        FriendManager.getInstance().clearFriends();
        AppSettings.getInstance().saveSetting(0);
        ImManager.INSTANCE.setLastHeartbeatTime(0L);
        OnlineFriendsManager.INSTANCE.clearFriends();

        // Resets the health helper's home counter and marks it for re-initialisation, so that the
        // next session repeats the health setup.
        HealthyHelper.instance().openHomeNum = 0;
        HealthyHelper.instance().setNeedInit();
        // The default tab of the cached config is reset to 0 in place; if no config is cached,
        // nothing happens.
        ConfigBean bean = AppConfigManager.Companion.getInstanceLazy().getConfig();
        if (bean!=null){
            bean.setDefaultTab(0);
        }

        clearUser();
        FriendManager.getInstance().groupList = null;
        SendPackGiftSwitch.instance.setNeedReload(true);
        PublishGuideHelper.INSTANCE.clearGuideBean();

        ConversationCache.INSTANCE.clear();
    }

    public void disconnect() {
        SensorsTracker.logout();
    }

    /**
     * Reads the persisted token into memory without checking it; the constructor calls this.
     */
    public void loadToken() {
        token = SpHelper.getInstance().getString("user_token");
    }

    /**
     * Fetches the user from the server. With loadResource true, success runs the full login with
     * bySelf false, and failure retries once: on the first error retryCount goes from 0 to 1 and
     * the call repeats, and on a second error 1 < 1 is false, so it stops. With loadResource
     * false, success only replaces the stored user and errors are not retried.
     */
    public void refreshSelfUserInfo(boolean loadResource) {
        new TicketApiImpl().getUserSelf(new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                LogUtils.t("SplashActivity__", "刷新自己的用户信息失败::code:" +
                        e.getCode());
                if (retryCount < 1 && loadResource) {
                    retryCount++;
                    refreshSelfUserInfo(true);
                }
            }

            @Override
            public void onSuccess(Object user) {
                LogUtils.v("SplashActivity__", "更新用户信息成功，发送《RefreshSelfUserInfoEvent》");
                // The response arrives untyped, so a JSON round-trip converts it into a User.
                User updatedUser = JsonUtils.fromJson(JsonUtils.toJson(user), User.class);
                if (loadResource) {
                    getInstance().login(updatedUser, false);
                } else {
                    getInstance().setUser(updatedUser);
                }
                // Posted after the user is stored, so handlers that read getUser see the new data.
                EventBus.getDefault().post(new RefreshSelfUserInfoEvent());
            }

        });
    }

    /**
     * Stores the response even if it is null; an error keeps the previous state.
     */
    public void loadFirstRechargeState() {
        RoomApi.fetchFirstRecharge(new ApiObserver<com.jalvetor.mutter.ui.home.bean.FirstRechargeState>() {
            @Override
            public void onSuccess(com.jalvetor.mutter.ui.home.bean.FirstRechargeState firstRechargeState) {
                UserSessionManager.this.firstRechargeState = firstRechargeState;
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Memory only: the stored token keeps its old value until saveToken is called.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Also persists the token, so loadToken in a later run sees it; logout passes an empty string
     * here when it is not automatic.
     */
    public void saveToken(String token) {
        this.token = token;
        SpHelper.getInstance().putString("user_token", token);
    }

    /**
     * Replaces the level; passing null makes the next getUserLevel create a fresh empty bean.
     */
    public void setUserLevel(UserLevelBean userLevel) {
        this.userLevel = userLevel;
    }
}
