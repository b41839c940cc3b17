/*
 * Static helpers that start screens in the app, and a room-joining flow built on RoomController
 * callbacks. Most methods either build an Intent, or a Bundle wrapped under "route_data", and
 * start an activity, or fall back to an ARouter path when remote config lacks a URL. Room entry
 * runs joinRoom/joinRoomWithInvite → optional re-entry confirmation → enterRoom, which runs its
 * gates, leaves any current room and then calls requestJoinRoom directly or parks a JoinRoomInfo
 * in pendingJoinInfo before launching RoomActivity. requestJoinRoom owns the full-screen loading
 * dialog and turns join results into EventBus events, toasts, dialogs and RoomStatistics reports.
 * Web pages go through openWebPageWithConfig, which picks the WebView activity from a per-URL
 * cached WebConfigInfo.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.analytics.StringParams;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebConfigInfo;
import com.jalvetor.mutter.jsbridge.WebConfigCache;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomThemeManager;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.event.SelfJoinFeedRoomSuccessEvent;
import com.jalvetor.mutter.manage.event.SelfJoinRoomSuccessFeedDeleteRoomEvent;
import com.jalvetor.mutter.manage.event.SelfReJoinRoomSuccessEvent;
import com.jalvetor.mutter.router.LinkRouter;
import com.jalvetor.mutter.ui.drifting.activity.DriftingBottlesActivity;
import com.jalvetor.mutter.ui.dynamic.activity.DynamicNotifyActivity;
import com.jalvetor.mutter.ui.dynamic.activity.DynamicPraiseListActivity;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.activity.PretendCPMatchActivity;
import com.jalvetor.mutter.ui.home.activity.PureWebViewActivity;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.ui.home.activity.WebViewTransBottomToTopActivity;
import com.jalvetor.mutter.ui.home.activity.WebViewTransNoAnimActivity;
import com.jalvetor.mutter.ui.home.activity.WebViewTransRightToLeftActivity;
import com.jalvetor.mutter.ui.home.activity.WebViewTransparentActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.pal.activity.MentorSquareActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.UserDynamicActivity;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.record.activity.RecordMusicActivity;
import com.jalvetor.mutter.ui.record.activity.RecordMusicTemplateActivity;
import com.jalvetor.mutter.ui.record.activity.RecordPrepareMusicActivity;
import com.jalvetor.mutter.ui.record.activity.SongAggregationActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.JoinRoomInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;
import com.jalvetor.mutter.ui.room.event.ClearRoomActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, so the class is used without an instance, and the fields below are
 * process-wide state shared by all callers.
 */
public class RoomNavigator {
    /** 进入房间时不弹加载框 */
    public static int JOIN_METHOD_DIRECT = 1;
    /** 进入房间(无动画) */
    public static int JOIN_METHOD_NO_ANIM = 2;
    /** 加入成功后重新打开房间页 */
    public static int JOIN_METHOD_REENTER = 3;

    /**
     * Set only on enterRoom's default branch, overwriting any earlier value, so it holds the
     * request of the latest RoomActivity launch that did not join immediately.
     */
    public static JoinRoomInfo pendingJoinInfo;
    /**
     * Not read or written by any method in this class.
     */
    public static long lastActionTime;

    /**
     * The tab index is passed straight to the activity's intent factory.
     */
    public static void openMentorSquare(Context context, int tabIndex) {
        context.startActivity(MentorSquareActivity.IntentFactory.createIntent(context, tabIndex));
    }

    /**
     * Recording is refused while the user is in a room. After that a logged-in user is required
     * whose riskLevel is not 2; a null user or riskLevel 2 gets the no-permission toast.
     */
    public static void openRecordMusic(Context context, String songId, String songName, String singer, String cover, boolean isGrab, String from) {
        if (RoomController.getInstance().isInRoom()) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.recording_limit));
            return;
        }
        // The whole condition reduces to "user exists and riskLevel != 2", because the inner null
        // check is only reached when the user is already non-null.
        if (UserSessionManager.getInstance().getUser() != null && (UserSessionManager.getInstance().getUser() == null || UserSessionManager.getInstance().getUser().riskLevel != 2) ) {
            context.startActivity(RecordMusicActivity.Companion.createIntent(context, songId, songName, singer, cover, isGrab, from));
        } else {
            ToastUtils.showShortText(AppUtils.getString2(R.string.no_level_publish_content));
        }
    }

    /**
     * Unlike openRecordMusic, this opens the template screen without checking room state or the
     * user's riskLevel.
     */
    public static void openRecordMusicTemplate(Context context, String songId, String songName, String artist, int index, int packageCount, int score, boolean isGrab) {
        context.startActivity(RecordMusicTemplateActivity.Companion.newIntent(context,songId,songName,artist,index,packageCount,score, isGrab));
    }

    /**
     * Same room and user gates as openRecordMusic, plus a third gate on
     * NanApplication.fraudInitialized.
     */
    public static void openRecordPrepareMusic(Context context, String songId, String songName, String artist, int sort, String from) {
        if (RoomController.getInstance().isInRoom()) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.recording_limit));
            return;
        }
        if (UserSessionManager.getInstance().getUser() != null && (UserSessionManager.getInstance().getUser() == null || UserSessionManager.getInstance().getUser().riskLevel != 2)) {
            // While this flag is true the user only sees a toast and the prepare screen is not
            // started.
            if (NanApplication.fraudInitialized){
                ToastUtils.showShortText(AppUtils.getString2(R.string.work_uploading_not_do_any_thing));
            } else {
                context.startActivity(RecordPrepareMusicActivity.Companion.createIntent(context,songId,songName, artist,sort,from));
            }
        } else {
            ToastUtils.showShortText(AppUtils.getString2(R.string.no_level_publish_content));
        }
    }

    //应用设置页面
    public static void openAppSettings(Activity context, int requestCode) {
        // This system settings action shows the details page of the package given in the data URI,
        // here this app's own package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts builds "package:<name>", and the settings screen needs that to know which
        // app to show.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Falls back to the ARouter decorate page when config is missing or has no shop URL key.
     * Otherwise it opens the resolved host URL with isScreen set to true.
     */
    public static void openAppShop(Context context) {
        ConfigBean configBean = AppConfigManager.getInstanceLazy().getConfig();
        // This covers both a config that has not loaded (null) and a config whose key is empty, so
        // the web path never gets an empty key.
        if (configBean == null || TextUtils.isEmpty(configBean.getAppShopUrlKey())) {
            ARouter.getInstance().build("/mine/ui/decoratemyself").navigation();
            return;
        }
        openWebPageWithScreen(context, UrlUtils.getHostUrl(configBean.getAppShopUrlKey()), "", true);
    }

    /**
     * All arguments are forwarded unchanged to the SongAggregationActivity intent factory.
     */
    public static void openSongAggregation(Context context,int songUniqueId, String songId, String songName, String singer, int totalCount, boolean isGrab) {
        context.startActivity(SongAggregationActivity.Companion.createIntent(context,songUniqueId,songId,songName,singer,totalCount, isGrab));
    }

    /**
     * Builds the route bundle PersonalCenterActivity reads from the "route_data" extra.
     * DATA_PAGE_TYPE differs depending on whether uid is the logged-in user's own id.
     */
    public static void openPersonalCenter(Context context, int uid) {
        Bundle bundle = new Bundle();
        // Comparing with the session uid picks the page type: 11535 for the own uid, 11536 for
        // anyone else.
        if (UserSessionManager.getInstance().getUid() == uid) {
            bundle.putInt("DATA_PAGE_TYPE", 11535);
        } else {
            bundle.putInt("DATA_PAGE_TYPE", 11536);
        }
        // The id goes in as a String even though it arrives as an int, matching
        // openPersonalCenterWithApply, which receives a String.
        bundle.putString("DATA_USER_ID", String.valueOf(uid));
        // Any exception from building or starting the intent is swallowed, so a failed launch does
        // nothing and the caller gets no error.
        try{
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtra("route_data", bundle);
            context.startActivity(intent);
        } catch (Exception e) {}
    }

    /**
     * Always uses the other-user page type, even if uid happens to be the current user, and adds
     * the apply source under DATA_APPLY_TYPE.
     */
    public static void openPersonalCenterWithApply(Context context, String uid, int applySource) {
        Bundle bundle = new Bundle();
        // Because uid is a String here, no self-comparison is made and 11536 is fixed.
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", uid);
        bundle.putInt("DATA_APPLY_TYPE", applySource);
        try{
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtra("route_data", bundle);
            context.startActivity(intent);
        } catch (Exception e) {}
    }

    /**
     * Unlike the Context variants, the bundle goes to ActivityRouter.startActivityWithBundle
     * rather than into a "route_data" extra, and no exception is caught here.
     */
    public static void openPersonalCenterInPage(ActivityRouter router, int uid, int applyKey) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", String.valueOf(uid));
        bundle.putInt("DATA_APPLY_TYPE", applyKey);
        // How the bundle reaches the activity is up to ActivityRouter.
        router.startActivityWithBundle(PersonalCenterActivity.class, bundle);
    }

    /**
     * Same as openPersonalCenterInPage, plus the TAB_NEW_TYPE key carrying userType.
     */
    public static void openPersonalCenterInPageWithType(ActivityRouter router, int uid, int applyKey, int userType) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", String.valueOf(uid));
        bundle.putInt("DATA_APPLY_TYPE", applyKey);
        // The only key this variant adds to the bundle.
        bundle.putInt("TAB_NEW_TYPE", userType);
        router.startActivityWithBundle(PersonalCenterActivity.class, bundle);
    }

    /**
     * The uid string is passed as given to UserDynamicActivity's intent factory.
     */
    public static void openUserDynamic(Context context, String uid) {
        context.startActivity(UserDynamicActivity.IntentFactory.createIntent(context, uid));
    }

    /** Opens the private chat with the user; from tells the chat where it was opened from. */
    public static void openChat(Context context, String userId, int from) {
        // The int from value is turned into its decimal string before it reaches
        // TalkActivity.start.
        com.jalvetor.mutter.ui.talk.activity.TalkActivity.start(context, userId, String.valueOf(from));
    }

    /**
     * Mirrors openAppShop with a different config URL and a different ARouter fallback path.
     */
    public static void openMyBackground(Context context) {
        ConfigBean configBean = AppConfigManager.getInstanceLazy().getConfig();
        // A null config or an empty background URL both take the ARouter route.
        if (configBean == null || TextUtils.isEmpty(configBean.getMyBackUrl())) {
            ARouter.getInstance().build("/mine/ui/decoratemyself/package").navigation();
            return;
        }

        openWebPageWithScreen(context, UrlUtils.getHostUrl(configBean.getMyBackUrl()), "", true);
    }

    /** 上次进入房间时间 */
    public static long lastJoinTime;
    /**
     * A one-shot source tag: enterRoom reports it with the enter_room event and then sets it to
     * null, so it counts for one join only.
     */
    public static String lastPageFrom;

    /**
     * The result returns to the activity's onActivityResult with request code 1110. FROM_GROUP is
     * added to the same bundle layout that openPersonalCenter uses.
     */
    public static void openPersonalCenterForResult(Activity activity, int uid, boolean fromGroup) {
        Bundle bundle = new Bundle();
        if (UserSessionManager.getInstance().getUid() == uid) {
            bundle.putInt("DATA_PAGE_TYPE", 11535);
        } else {
            bundle.putInt("DATA_PAGE_TYPE", 11536);
        }
        bundle.putString("DATA_USER_ID", String.valueOf(uid));
        // The extra key that the plain openPersonalCenter does not set.
        bundle.putBoolean("FROM_GROUP", fromGroup);

        try{
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtra("route_data", bundle);
            // Exceptions are swallowed, as in openPersonalCenter, so a failed launch returns
            // silently.
            activity.startActivityForResult(intent, 1110);
        } catch (Exception e) {

        }
    }

    /**
     * The simplest entry point: no union id, no invite uid and no PK flag, still through the
     * re-entry confirmation.
     */
    public static void joinRoom(Context context, int roomId, int roomType, String password) {
        joinRoomWithInvite(context, roomId, roomType, password, "", "", false);
    }

    /**
     * Runs the re-entry check first. When it shows a dialog it returns true and the join is left
     * to that dialog; otherwise the join runs at once with isChangeType false and intent 0.
     */
    public static void joinRoomWithInvite(Context context, int roomId, int roomType, String password, String unionId, String fromUid, boolean pkGame) {
        // When this returns true, the join is already handled by the dialog's confirm button, so
        // carrying on here would join twice.
        if (confirmReenterRoom(context, roomId, roomType, password, unionId,pkGame)) {
            return;
        }
        // The last argument, 0, becomes enterRoom's intent value, and enterRoom is then called
        // with joinMethod 0, which matches none of the JOIN_METHOD constants and so takes the
        // default branch.
        joinRoomWithChangeType(context, roomId, roomType, password, unionId, fromUid, pkGame, false, 0);
    }



    /**
     * Only for AppUtils.isSpecialRole users. It records the first visit to each room per user in
     * the INSPECTION_HISTORY preferences and asks for confirmation on later visits while the
     * computed difference is below 10. It returns true only when the dialog was shown.
     */
    private static boolean confirmReenterRoom(Context context, int roomId, int roomType, String password, String unionId ,boolean pkGame) {
        // Users without the special role are never asked and always fall through to return false.
        if (AppUtils.isSpecialRole()) {
            int currentRooId = RoomController.getInstance().getRoomId();
            // Re-entering the room the user is already in is never confirmed and records nothing.
            if (currentRooId == roomId) {
                // 当前房间 不提示
                return false;
            }
            // The preference key is "<selfUid>-<roomId>", so histories of different accounts on
            // one device do not collide.
            SharedPreferences preferences = NanApplication.appContext.getSharedPreferences("INSPECTION_HISTORY", Context.MODE_PRIVATE);
            // The timestamp is written only when the key is absent, so later visits are measured
            // from the first recorded visit, not the latest one.
            if (!preferences.contains(UserInfo.BuildSelf().getUid() + "-" + roomId) ) {
                // 没有进入过此房间，保存当前时间
                preferences.edit().putLong(UserInfo.BuildSelf().getUid() + "-" + roomId, System.currentTimeMillis()).apply();
                return false;
            }
            // The default 0 is unreachable here in practice, because the key's presence was
            // checked above.
            long prevTime = preferences.getLong(UserInfo.BuildSelf().getUid() + "-" + roomId, 0);
            long now = System.currentTimeMillis();
            // The difference between now and the stored time comes from
            // DateUtils2.divideDifference with a divisor of 60000. Only its comparison with 10
            // decides what happens next.
            long diff = DateUtils2.divideDifference(now, prevTime, 60000);
            // Below 10 the confirm dialog appears; 10 or more joins without asking and leaves the
            // stored time unchanged.
            if (diff < 10) {
                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitle("您已进入过此房间，是否再次进入");
                dialog.setConfirmText(AppUtils.getString2(R.string.confirm));
                dialog.setCancelText(AppUtils.getString2(R.string.cancel_s));
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // The confirmed join skips this check and calls joinRoomWithChangeType
                        // directly. fromUid is "" because this method never receives the caller's
                        // invite uid.
                        joinRoomWithChangeType(context, roomId, roomType, password, unionId, "" , pkGame, false, 0);
                    }
                }).show();
                // Returning true tells joinRoomWithInvite to stop, so the room is entered only if
                // the user confirms.
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Thin wrapper: feed false, joinMethod 0 (the default RoomActivity launch path) and openFive
     * false.
     */
    public static void joinRoomWithChangeType(Context context, int roomId, int roomType, String password, String unionId, String fromUid, boolean pkGame, boolean isChangeType, int intent){
        enterRoom(context, roomId, roomType, password, unionId, fromUid, pkGame, isChangeType, false, intent, 0, false);
    }

    /**
     * Same as joinRoomWithChangeType but lets the caller set feed. With feed true, enterRoom skips
     * the RoomActivity launch and joins in place.
     */
    public static void joinRoomFeed(Context context, int roomId, int roomType, String password, String unionId, String fromUid, boolean pkGame, boolean isChangeType, boolean feed, int intent) {
        enterRoom(context, roomId, roomType, password, unionId, fromUid, pkGame, isChangeType, feed, intent, 0, false);
    }

    /**
     * Central gate and dispatcher for entering a room. It returns early for a channel match, an
     * enabled room check or healthy mode. It reopens RoomActivity when already in the target room,
     * blocks switching out of room types 8 and 9, and otherwise closes the current room and either
     * joins directly or hands off to RoomActivity.
     */
    public static void enterRoom(Context context, int roomId, int roomType, String password, String unionId, String fromUid, boolean pkGame, boolean isChangeType, boolean feed, int intent, int joinMethod, boolean openFive) {
        // This flag is set before any early return, so it is true even when the method goes on to
        // do nothing.
        HomeActivity.isGiftTimerActive = true;
        // For this channel value nothing happens and no join is attempted.
        if ("android-ks".equals(ChannelUtils.getChannel())) {
            return;
        }
        // An enabled room check from AppConfigManager also makes the method return silently,
        // before any statistics are reported.
        if (AppConfigManager.getInstanceLazy().isRoomCheckEnabled()) {
            return;
        }
        /**青少年模式下不进入房间*/
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(context).show();
            return;
        }
        // ★★★ 埋点 1：记录点击事件 ★★★
        RoomStatistics.INSTANCE.reportJoinClick(roomId);
        // lastPageFrom is reported together with room id and type at most once, then cleared so
        // the next join is not tagged with a stale source.
        if (!TextUtils.isEmpty(lastPageFrom)) {
            StringParams params = new StringParams();
            params.put("room_id", roomId+"");
            params.put("type", roomType+"");
            EventTracker.reportWithParams(context, "enter_room", "page_from", lastPageFrom, params);
            // Clearing here is what makes the source tag one-shot.
            lastPageFrom = null;
        }

        // Already in the requested room, so no new join request is made; the existing room screen
        // is brought back.
        if (RoomController.getInstance().isInRoom() && RoomController.getInstance().getRoomId() == roomId) {
            // If the current room is also the feed manager's room, the feed side is told to join
            // again as well.
            if (FeedRoomManager.INSTANCE.getRoomNo() == roomId) {
                FeedRoomManager.INSTANCE.join();
            }
            // Posted before the activity starts so listeners can react to the re-entry.
            EventBus.getDefault().post(new SelfReJoinRoomSuccessEvent());
            Intent reIntent = new Intent(context, RoomActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses the existing RoomActivity instance and drops the
            // activities above it instead of creating a second room screen.
            reIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            reIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(reIntent);
            // For a non-feed entry, listeners are told to drop the feed-room copy, the same event
            // the non-feed join-success path posts.
            if (!feed) {
                EventBus.getDefault().post(new SelfJoinRoomSuccessFeedDeleteRoomEvent());
            }

        } else {
            // Types 8 and 9 block switching: the user gets a toast and the current room stays
            // open.
            if (RoomController.getInstance().getRoomType() == 8 || RoomController.getInstance().getRoomType() == 9) {
                ToastUtils.showShortText("您当前在车队内，无法进入其他房间");
                return;
            }
            // Leaving the old room comes before joining the new one, with pageFrom set to
            // "change_room" first so the close is attributed to a room switch.
            if (RoomController.getInstance().isInRoom()) {
                // Must be set before closeRoom so the close sees this value.
                RoomController.getInstance().pageFrom = "change_room";
                RoomController.getInstance().closeRoom();
            }
            // A non-feed join also shuts down any feed-room session, so the two do not run at
            // once.
            if (!feed) {
                FeedRoomManager.INSTANCE.close();
            }

            // Feed, DIRECT and REENTER join at once from the current context without launching
            // RoomActivity first. Every other joinMethod, including 0 and NO_ANIM, takes the final
            // branch.
            if (feed) {
                requestJoinRoom(context, roomId, roomType, password, unionId, fromUid, pkGame, isChangeType, feed, intent, joinMethod, openFive);
            }  else if (joinMethod == JOIN_METHOD_DIRECT) {
                requestJoinRoom(context, roomId, roomType, password, unionId, fromUid, pkGame, isChangeType, feed, intent, joinMethod, openFive);
            } else if (joinMethod == JOIN_METHOD_REENTER) {
                requestJoinRoom(context, roomId, roomType, password, unionId, fromUid, pkGame, isChangeType, feed, intent, joinMethod, openFive);
            } else {
                // Only the handoff branch checks the network up front. The immediate branches
                // leave connectivity failures to RoomController's failure callback.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortRes(R.string.no_network);
                    return;
                }
                // Packs every argument into a JoinRoomInfo so the request can be picked up after
                // the activity starts. Example: joinRoom(ctx, 123, 1, "") stores roomId 123,
                // roomType 1, password "", joinMethod 0.
                JoinRoomInfo info = new JoinRoomInfo();
                info.setRoomId(roomId);
                info.setRoomType(roomType);
                info.setPassword(password);
                info.setActionId(unionId);
                info.setInviteCode(fromUid);
                info.setRandomMatch(pkGame);
                info.setChangeType(isChangeType);
                info.setFeed(feed);
                info.setRelationCallFlag(intent);
                info.setJoinMethod(joinMethod);
                info.setSwitchRoom(openFive);
                //缓存数据，等待房间页面显示
                pendingJoinInfo = info;

                // The room screen is started only after pendingJoinInfo is set, so the request is
                // in place by the time the activity runs.
                Intent toRoomIntent = new Intent(context, RoomActivity.class);
                // NEW_TASK lets a non-Activity context start it. CLEAR_TOP removes activities
                // above an existing RoomActivity.
                toRoomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                toRoomIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(toRoomIntent);
                // 无转场动画
                if (joinMethod == JOIN_METHOD_NO_ANIM && context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * roomId must be a decimal int string; Integer.parseInt throws NumberFormatException
     * otherwise, and nothing here catches it.
     */
    public static void joinRoomById(Context context, String roomId, int roomType, String password) {
        joinRoomWithInvite(context, Integer.parseInt(roomId), roomType, password, "", "", false);
    }

    /**
     * Same parsing rule as joinRoomById, with the union id passed on and an empty invite uid.
     */
    public static void joinRoomByIdWithInvite(Context context, String roomId, int roomType, String password, String unionId) {
        joinRoomWithInvite(context, Integer.parseInt(roomId), roomType, password, unionId, "", false);
    }

    /**
     * 加入／切换房间
     */
    public static void requestJoinRoom(Context context, int roomId, int roomType, String password, String unionId, String fromUid, boolean pkGame, boolean isChangeType, boolean feed, int intent, int joinMethod, boolean openFive) {
        //注意:如果是Feed房间进入房间,不需要弹loading
        if (!feed && joinMethod != JOIN_METHOD_DIRECT) {
            // Any dialog already showing is dismissed first so the shared loading dialog is not
            // stacked, then shown for this context. Feed and DIRECT joins show no loading.
            FullScreenLoadingDialog.dismissLoading();
            FullScreenLoadingDialog.getInstance(context).show();
        }
        // RoomController performs the join and reports back through exactly one of the two
        // callbacks below. Both run with the context and flags captured here.
        RoomController.getInstance().enterRoom(roomId, roomType, password, unionId, fromUid, feed, intent, joinMethod, openFive,new RoomController.RoomJoinCallback() {
            @Override
            public void onRoomLoaded(Room chatRoom) {
                // lastJoinTime is set only on success, before any UI work.
                lastJoinTime = System.currentTimeMillis();
                // A feed join into the feed manager's current room only posts the feed-success
                // event and skips all activity handling.
                if (FeedRoomManager.INSTANCE.isCurrentRoom(roomId) && feed) {
                    EventBus.getDefault().post(new SelfJoinFeedRoomSuccessEvent());
                } else {
                    // REENTER: the calling RoomActivity, if it is one, refreshes its pager, the
                    // loading dialog is dismissed, and RoomActivity is relaunched with no
                    // transition animation.
                    if (joinMethod == JOIN_METHOD_REENTER) {
                        if (!ActivityUtils.isDestroyed(context)) {
                            // Only a RoomActivity context has a pager to refresh; other contexts
                            // go straight to the relaunch.
                            if (context instanceof RoomActivity) {
                                ((RoomActivity) context).refreshPager();
                            }
                            // Dismissed before the relaunch so the dialog does not stay over the
                            // new room screen.
                            FullScreenLoadingDialog.getInstance(context).dismiss();
                            Intent toRoomIntent = new Intent(context, RoomActivity.class);
                            toRoomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            toRoomIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(toRoomIntent);
                            // 无转场动画
                            if (context instanceof Activity) {
                                ((Activity) context).overridePendingTransition(0, 0);
                            }
                        }
                    } else if (!ActivityUtils.isDestroyed(context)) {
                        // In the in-place case only a RoomActivity context gets the dismiss and
                        // resetRoomView. DIRECT is excluded because it never showed a loading
                        // dialog.
                        if (context instanceof RoomActivity && joinMethod != JOIN_METHOD_DIRECT) {
                            FullScreenLoadingDialog.getInstance(context).dismiss();
                            ((RoomActivity) context).resetRoomView();
                        }
                    }
                    // Any non-feed success tells listeners to drop the feed-room copy.
                    if (!feed) {
                        EventBus.getDefault().post(new SelfJoinRoomSuccessFeedDeleteRoomEvent());
                    }

                }
                // ★★★ 埋点 2：上报成功 ★★★
                RoomStatistics.INSTANCE.reportRoomJoined(true, "");
            }

            // Dismisses the loading dialog, posts ClearRoomActivityEvent, maps the error code to a
            // message and UI, reports the failure with the final errorDesc, and finally closes a
            // RoomActivity context for non-feed joins.
            @Override
            public void onJoinFailed(int errorCode, Object exObj, String errorDesc) {
                // The dismiss is skipped when the context is already destroyed.
                if (!ActivityUtils.isDestroyed(context)) {
                    FullScreenLoadingDialog.getInstance(context).dismiss();
                }

                // Posted for every error code, before the per-code handling.
                EventBus.getDefault().post(new ClearRoomActivityEvent());
                // Each case may replace errorDesc, since that value is what RoomStatistics
                // receives at the end of this method.
                switch(errorCode) {
                    // The room-full message is used both as the toast and as the reported
                    // description.
                    case 40006: //房间满员
                        errorDesc = AppUtils.getString2(R.string.room_is_full_s);
                        ToastUtils.showShortRes(R.string.room_is_full_s);
                        break;
                    // Feed joins show a plain toast. Other joins show a dialog 200 ms later on
                    // whichever activity is then in front, because the calling context may be
                    // finishing.
                    case 40010: // 被踢
                        // If the string lookup throws, errorDesc becomes "" and the break skips
                        // the toast and dialog.
                        try {
                            errorDesc = AppUtils.getString2(R.string.join_room_kick_error_desc);
                        } catch (Exception e) {
                            errorDesc = "";
                            e.printStackTrace();
                            break;
                        }
                        // The outer try covers scheduling; failures inside the delayed lambda are
                        // handled there.
                        try {
                            if (feed) {
                                ToastUtils.showShortText(errorDesc);
                            } else {
                                // The 200 ms delay and the ActivityTracker lookup put the dialog
                                // on the activity in front after this failure's own cleanup,
                                // including the RoomActivity finish below.
                                new Handler().postDelayed(() -> {
                                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                                        if (exObj != null) {
                                            try {
                                                // exObj must be a boxed Double. Any other type
                                                // throws ClassCastException and falls back to the
                                                // generic kick text.
                                                double kickTime = (double) exObj;
                                                // The value is divided by 1000 and truncated to int
                                                // before formatting: 90500.0 becomes "90".
                                                String text = String.format(activity.getString(R.string.join_room_kick_error), String.valueOf((int) (kickTime / 1000)));
                                                new CancelFollowDialog(activity).setAlertText(text).show();
                                            } catch (Exception e) {
                                                new CancelFollowDialog(activity).setAlertText(AppUtils.getString2(R.string.join_room_kick_error_desc)).show();
                                            }
                                        } else {
                                            new CancelFollowDialog(activity).setAlertText(AppUtils.getString2(R.string.join_room_kick_error_desc)).show();
                                        }
                                    }
                                }, 200);
                            }
                        } catch (Exception e) {e.printStackTrace();}
                        break;
                    // Feed joins get a toast only. Other joins open a password dialog on the front
                    // activity after 200 ms.
                    case 40031: // 房间密码为空/错误
                        errorDesc = NanApplication.appContext.getResources().getString(R.string.room_password_error_s);
                        if (feed) {
                            ToastUtils.showShortText(NanApplication.appContext.getResources().getString(R.string.room_password_error_feed));
                        } else {
                            try {
                                new Handler().postDelayed(() -> {
                                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                                        // The wrong-password toast appears only when a password
                                        // was actually sent. An empty password opens the dialog
                                        // without it.
                                        if (!TextUtils.isEmpty(password)) {
                                            ToastUtils.showShortRes(R.string.room_password_error_s);
                                        }
                                        // The entered password starts a fresh joinRoomWithInvite,
                                        // so it goes through the re-entry check again and uses an
                                        // empty invite uid and PK flag false.
                                        new LockRoomDialog(activity).setListener(password -> {
                                            joinRoomWithInvite(activity, roomId, roomType, password, unionId,"",false);
                                        }).setConfirmText(R.string.confirm).show();
                                    }
                                }, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Unless the join is a feed join or the context is destroyed, room themes are
                    // cleared and the create-room screen opens.
                    case 41117:  // 跳转创建房间
                        // Themes are cleared before the create-room screen opens.
                        if (!feed && !ActivityUtils.isDestroyed(context)) {
                            RoomThemeManager.INSTANCE.clearThemes();
                            LinkRouter.INSTANCE.openCreateRoom(context);
                        }
                        // With a description it is shown and kept for reporting. Without one,
                        // control falls through into the next case, so the failure is reported
                        // with an empty description.
                        if (!TextUtils.isEmpty(errorDesc)) {
                            ToastUtils.showShortText(errorDesc);
                            break;
                        }
                        // 没有提示内容时与 40032 相同处理
                    case 40032:
                        // No toast here; the reported failure description is blank.
                        errorDesc = "";
                        break;
                    // Same delayed pattern as the kick and password cases, showing the
                    // healthy-mode limit dialog instead.
                    case 40057:
                        errorDesc = "青少年模式";
                        if (feed){
                            ToastUtils.showShortText("青少年模式无法进入");
                        } else {
                            try {
                                new Handler().postDelayed(() -> {
                                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                                        HealthLimitDialog.create(activity).show();
                                    }
                                }, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Unhandled codes show the server description when present and report it
                    // unchanged.
                    default:
                        // The break sits inside the if, so a non-empty description skips the
                        // generic messages below.
                        if (!TextUtils.isEmpty(errorDesc)) {
                            ToastUtils.showShortText(errorDesc);
                            break;
                        }
                        // Codes -9, 30001, -2 and -1 get a reconnect hint. Any other code gets the
                        // failed string plus the code, e.g. 50000 shows "<failed>:50000".
                        if (errorCode != -9 && errorCode != 30001 && errorCode != -2 && errorCode != -1) {
                            ToastUtils.showShortText(AppUtils.getString2(R.string.join_room_failed_s) + ":" + errorCode);
                        } else {
                            ToastUtils.showShortText(errorCode + "" + " 请重新连接网络，或重新打开APP");
                        }
                        // The reported description always has the "failed:code" form in this
                        // branch, even when the toast was the reconnect hint.
                        errorDesc = AppUtils.getString2(R.string.join_room_failed_s) + ":" + errorCode;
                        break;
                }
                // Every failure is reported exactly once, after the switch, with whatever
                // errorDesc ended up as.
                RoomStatistics.INSTANCE.reportRoomJoined(false, errorDesc);
                // A non-feed failure started from RoomActivity closes that screen, since no room
                // was entered.
                if (!ActivityUtils.isDestroyed(context)) {
                    if (context instanceof RoomActivity && !feed) {
                        ((RoomActivity) context).finish();
                    }
                }
            }
        });
    }

    public static void openDeepLink(Context context, String link, String from) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // "http" also matches "https" links, so both reach openWebUrl.
        if (link.startsWith("http")) {
            openWebUrl(context, link);
        } else if (link.startsWith("room://")) {
            String roomId = link.replace("room://", "");
            // The numeric check comes before joinRoomByIdWithInvite, so its parseInt does not get
            // non-numeric input here. A non-numeric id is ignored silently.
            if (StringUtils.isNumeric(roomId)) {
                // The enter source falls back to the default label when from is empty and is
                // stored on RoomStatistics before the join.
                String enterFrom = TextUtils.isEmpty(from) ? "老路由" : from;
                RoomStatistics.INSTANCE.setEnterFrom(enterFrom);
                RoomNavigator.joinRoomByIdWithInvite(context, roomId, 0, "", "");
            }
        } else if (link.startsWith("user://")) {
            // The remainder is used as the uid without validation and opens the apply-variant
            // profile with apply source 0.
            String id = link.replace("user://", "");
            RoomNavigator.openPersonalCenterWithApply(context, id, 0);
        } else if (link.startsWith("banchang://")) {
            // The full link, prefix included, goes to LinkRouter.
            LinkRouter.INSTANCE.route(context, link);
        }
    }

    /**
     * The default tab position is forwarded to the activity's intent factory.
     */
    public static void openPretendCPMatch(Context context, int defaultTabPosition) {
        context.startActivity(PretendCPMatchActivity.Companion.newIntent(context, defaultTabPosition));
    }

    /**
     * The room number goes into a roomId query parameter on the resolved host URL, e.g. gwNo 88
     * gives "<url>?roomId=88".
     */
    public static void openAuctionFlow(Activity context, int gwNo) {
        WebLuckDrawActivity.startFromActivity(context, UrlUtils.getHostUrl("h5_auction_flow")+"?roomId=" + gwNo, 0);
    }

    public static void openAuctionRank(Activity context, int gwNo) {
        WebLuckDrawActivity.startFromActivity(context, UrlUtils.getHostUrl("h5_auction_rank")+"?roomId=" + gwNo, 0);
    }

    /**
     * All arguments go unchanged to DriftingBottlesActivity's launcher.
     */
    public static void openDriftingBottles(Context context, int from, String source, boolean autoShowType, boolean isUpdate) {
        context.startActivity(DriftingBottlesActivity.launcher.createIntent(context, from, source, autoShowType, isUpdate));
    }

    public static void openDynamicNotify(Context context, int position, String totalPraise) {
        context.startActivity(DynamicNotifyActivity.Factory.createIntent(context, position, totalPraise));
    }

    public static void openDynamicPraiseList(Context context, int resId) {
        context.startActivity(DynamicPraiseListActivity.Companion.createIntent(context, resId));
    }

    /**
     * Blocks one page in healthy mode: when url equals the resolved noble_h5_url key, the limit
     * dialog shows instead.
     */
    public static void openWebUrl(Context context, String url) {
        // The null check keeps equals off a null url. A null url reaches openWebPageWithScreen,
        // where isEmpty stops it.
        if (url != null && url.equals(UrlUtils.getHostUrl("noble_h5_url")) && HealthyHelper.instance().isHealthyModelOpen()){
            HealthLimitDialog.create(context).show();
            return;
        }
        openWebPageWithScreen(context, url, "", false);
    }

    /**
     * Default web page: isScreen false, no bottom bar, config looked up by URL.
     */
    public static void openWebPage(Context context, String url, String title) {
        openWebPageWithScreen(context, url, title, false);
    }

    /**
     * Passes a null config so openWebPageWithConfig consults WebConfigCache.
     */
    public static void openWebPageWithScreen(Context context, String url, String title, boolean isScreen) {
        openWebPageWithConfig(context, url, title, isScreen, false, null);
    }

    /**
     * Chooses the WebView activity. Base class is Transparent with a bottom bar, plain
     * WebViewActivity without one; a recognised config mode then overrides it. Config, URL, title
     * and isScreen go along as extras.
     */
    public static void openWebPageWithConfig(Context context, String url, String title, boolean isScreen, boolean isShowBottomBar, WebConfigInfo webConfigInfo) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // An explicit config wins; only a null one triggers the cache lookup by URL, and that
        // lookup may also return null.
        if (webConfigInfo == null) {
            webConfigInfo = WebConfigCache.INSTANCE.getConfigByUrl(url);
        }


        // The class is set late because the bottom-bar flag and then the config mode can each
        // change it.
        Intent intent = new Intent();
        // Default choice before the config mode is applied.
        if (isShowBottomBar) {
            intent.setClass(context, WebViewTransparentActivity.class);
        } else {
            intent.setClass(context, WebViewActivity.class);
        }
        // The config is attached only when one was found, so the activity may receive no
        // DATA_CONFIG.
        if (webConfigInfo != null) {
            intent.putExtra("DATA_CONFIG", webConfigInfo);
            // Unknown modes change nothing, so the bottom-bar choice stands. Example: mode "none"
            // with isShowBottomBar true still opens WebViewTransNoAnimActivity.
            if (webConfigInfo.getMode() != null && !TextUtils.isEmpty(webConfigInfo.getMode())) {
                switch (webConfigInfo.getMode()) {
                    case "bottomToTop":
                        intent.setClass(context, WebViewTransBottomToTopActivity.class);
                        break;
                    case "rightToLeft":
                        intent.setClass(context, WebViewTransRightToLeftActivity.class);
                        break;
                    case "none":
                        intent.setClass(context, WebViewTransNoAnimActivity.class);
                        break;
                }
            }
        }
        // URL, title and isScreen are always attached, whichever class was chosen.
        intent.putExtra("DATA_URL", url);
        intent.putExtra("DATA_TITLE", title);
        intent.putExtra("DATA_IS_SCREEN", isScreen);
        context.startActivity(intent);
    }

    /**
     * Always uses WebViewActivity with no config lookup. isShowBottomBar is sent as the
     * IS_BLACK_BAR extra instead of choosing the activity class.
     */
    public static void openWebViewWithBlackBar(Context context, String url, String title, boolean isScreen, boolean isShowBottomBar) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Unlike openWebPageWithConfig, the class is fixed here.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        intent.putExtra("DATA_TITLE", title);
        intent.putExtra("DATA_IS_SCREEN", isScreen);
        // The only extra this variant adds to the standard URL, title and screen set.
        intent.putExtra("IS_BLACK_BAR", isShowBottomBar);
        context.startActivity(intent);
    }

    /**
     * Explicit config, isScreen true and no bottom bar. A null config here still falls back to the
     * cache.
     */
    public static void openTransparentWebWithInfo(Context context, String url, WebConfigInfo webConfigInfo) {
        openWebPageWithConfig(context, url, "", true, false, webConfigInfo);
    }

    /**
     * Opens PureWebViewActivity with no config lookup. Empty URLs are ignored.
     */
    public static void openPureWeb(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, PureWebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        intent.putExtra("DATA_TITLE", title);
        // isScreen is fixed to false for this screen.
        intent.putExtra("DATA_IS_SCREEN", false);
        context.startActivity(intent);
    }

    /**
     * isScreen and bottom bar are both true, so this opens WebViewTransparentActivity unless a
     * cached config mode picks another class.
     */
    public static void openTransparentWebPage(Context context, String url) {
        RoomNavigator.openWebPageWithConfig(context, url, "", true, true, null);
    }

    /**
     * Sends no DATA_TITLE and sets DATA_IS_ISSHOWTITLE to false. Empty URLs are ignored.
     */
    public static void openWebViewNoTitle(Context context, String url, boolean isScreen) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        // The only caller in this class that sets this extra, and it always sets false.
        intent.putExtra("DATA_IS_ISSHOWTITLE", false);
        intent.putExtra("DATA_IS_SCREEN", isScreen);
        context.startActivity(intent);
    }
}
