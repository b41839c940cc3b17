package com.jalvetor.mutter.ui.room;

import android.app.Application;
import android.content.Intent;

import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.f.m1.message.system.RoomMessageDispatcher;
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared room entry for the room tests (room screen, seats, dialogs): signs a user in the way the program does
 * (UserSessionManager.login, which also starts the IM and the room controller), lets the local
 * server answer the room's endpoints, and enters a room through RoomNavigator, the way the home
 * screen's room list does, then opens the RoomActivity that the navigator starts.
 * Call {@link #setUp()} in @Before (it starts LocalServer), or {@link #enterDefaultRoom()} for the whole path.
 * Test classes using it need {@code @Config(instrumentedPackages = "com.umeng")}: the Umeng jar's classes carry no
 * stack map frames, so the JVM refuses them unless Robolectric rewrites them (MobclickAgent runs on login and in
 * the room screen). /work/quick-test.sh compiles only the named tests' folders: name a test of this folder too
 * (e.g. com.jalvetor.mutter.ui.room.RoomEntryTest) so that this class is compiled.
 */
public final class RoomTestSupport {

    public static final int UID = 10001;
    public static final String USER_NAME = "Tester";
    public static final int ROOM_ID = 2001;
    public static final int ROOM_TYPE = 3;
    public static final String ROOM_TITLE = "Night Chat";
    /** The room's owner (in the room reply) and another user in the room (in the user list reply). */
    public static final int OWNER_UID = 20002;
    public static final int GUEST_UID = 30003;
    public static final String GUEST_NAME = "Guest";

    /** Endpoint keys the room entry uses; each is served at the path of the same name. */
    private static final String[] KEYS = {
            "user_chat_token_v2", "voice_info", "voice_join", "voice_microphone_list", "voice_keep",
            "voice_leave", "voice_message", "voice_user_list", "voice_user_admin_list",
    };

    private RoomTestSupport() {
    }

    /** Starts the local server and points the endpoint table at it; key k is served at path k. */
    public static void setUp() throws Exception {
        LocalServer.start();
        // The controller is one object for the whole test JVM: a room entered by an earlier test is left first.
        if (RoomController.getInstance().isInRoom()) {
            RoomController.getInstance().closeRoom();
            idle();
        }
        AppTestSupport.route(KEYS);
    }

    /** Serves this endpoint key at the path of the same name (for keys beyond the room entry's). */
    public static void serve(String key, String dataJson) {
        AppTestSupport.serve(key, dataJson);
    }

    /** The server's envelope of a successful reply. */
    public static String ok(String dataJson) {
        return AppTestSupport.ok(dataJson);
    }

    /** The server's envelope of a refused request. */
    public static String error(int code) {
        return "{\"code\":" + code + "}";
    }

    /** The IM config reply: RongCloud may write and act on room and IM messages. */
    public static String imConfigJson() {
        return "{\"mainIM\":\"ronghub\",\"ronghubAppId\":\"app\",\"token\":{\"ronghub\":\"rong-token\"},"
                + "\"config\":{\"ronghub\":{\"YT:ROOM\":\"write_exec\",\"YT:IM\":\"write_exec\"}}}";
    }

    /** The room reply (voice_info). */
    public static String roomJson(int roomId, int roomType, String title) {
        return "{\"roomNo\":" + roomId + ",\"roomType\":" + roomType + ",\"roomTitle\":\"" + title + "\","
                + "\"uid\":" + OWNER_UID + ",\"userName\":\"Owner\",\"onlineCount\":12,\"roomDesc\":\"welcome\","
                + "\"user\":{\"uid\":" + OWNER_UID + ",\"userName\":\"Owner\"},"
                + "\"curUser\":{\"uid\":" + OWNER_UID + ",\"userName\":\"Owner\"}}";
    }

    /** The join reply (voice_join). */
    public static String joinJson(int roomType) {
        return "{\"roomIdType\":1,\"roomType\":" + roomType + ",\"zegoToken\":\"zt\",\"zegoAudioType\":1}";
    }

    /** Users in the room (voice_user_list): the signed-in user and the guest. */
    public static String userListJson() {
        return "{\"data\":[{\"uid\":" + UID + ",\"user\":{\"uid\":" + UID + ",\"userName\":\"" + USER_NAME + "\"}},"
                + "{\"uid\":" + GUEST_UID + ",\"user\":{\"uid\":" + GUEST_UID + ",\"userName\":\"" + GUEST_NAME
                + "\",\"nid\":777}}]}";
    }

    /** Seat list reply (voice_microphone_list): an empty list. */
    public static String micListJson() {
        return "[]";
    }

    /** Signs the user in as the login screen does (token saved, then UserSessionManager.login). */
    public static User signIn() {
        LocalServer.reply("user_chat_token_v2", ok(imConfigJson()));
        User user = AppTestSupport.user(UID, USER_NAME);
        user.sex = 1;
        return AppTestSupport.signIn(user);
    }

    /** Lets the server answer the room entry for this room. */
    public static void serveRoom(int roomId, int roomType, String title) {
        LocalServer.reply("voice_info", ok(roomJson(roomId, roomType, title)));
        LocalServer.reply("voice_join", ok(joinJson(roomType)));
        LocalServer.reply("voice_microphone_list", ok(micListJson()));
        LocalServer.reply("voice_user_list", ok(userListJson()));
        LocalServer.reply("voice_user_admin_list", ok("[]"));
    }

    /**
     * Enters the room the way the room list does (RoomNavigator.joinRoom from the application) and
     * opens the RoomActivity that it starts; returns once the controller is in the room, the room
     * screen finishes (a refused join) or the wait ran out. The caller checks RoomController.getInstance().isInRoom().
     */
    public static ActivityController<RoomActivity> enterRoom(int roomId) {
        Application app = RuntimeEnvironment.getApplication();
        RoomNavigator.joinRoom(app, roomId, 0, "");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("RoomNavigator started no activity");
        }
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, started).setup();
        waitFor(() -> RoomController.getInstance().isInRoom() || controller.get().isFinishing());
        idle();
        return controller;
    }

    /** The usual path: server, sign-in, the default room served and entered. */
    public static ActivityController<RoomActivity> enterDefaultRoom() throws Exception {
        setUp();
        signIn();
        serveRoom(ROOM_ID, ROOM_TYPE, ROOM_TITLE);
        return enterRoom(ROOM_ID);
    }

    /**
     * Runs the main looper until the condition holds (HTTP replies arrive on other threads), the clock going on
     * 20 ms a round so that delayed posts and animations (a list's auto-refresh) run too; 20 s at most.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        return AppTestSupport.waitFor(condition);
    }

    /** The first TextView under root (laid out first) whose text contains the given text, or null. */
    public static android.widget.TextView findText(android.view.View root, String text) {
        if (root == null) {
            return null;
        }
        if (root.getWidth() == 0 && root.getRootView() != null) {
            android.view.View top = root.getRootView();
            top.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            top.layout(0, 0, 1080, 1920);
        }
        if (root instanceof android.widget.TextView
                && ((android.widget.TextView) root).getText().toString().contains(text)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        AppTestSupport.idle();
    }

    /** Lets the main looper's clock run on (delayed posts). */
    public static void idleFor(Duration duration) {
        AppTestSupport.idleFor(duration);
    }

    /** A room message (its JSON) handed to the IM layer's room-message handler, as the IM does for the room targetRoom. */
    public static void receiveRoomMessage(String targetRoom, String json) {
        BaseMessageBean bean = new BaseMessageBean();
        bean.setTargetId(targetRoom);
        bean.setContent(new BaseRoomMessage(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        new RoomMessageDispatcher().handle(bean);
    }
}
