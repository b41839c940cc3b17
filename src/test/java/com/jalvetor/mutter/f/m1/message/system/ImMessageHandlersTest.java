/*
 * Feeds IM messages built from JSON bodies into the app through ImSession and checks what the
 * handlers post. setUp signs in and registers an Events collector on the default EventBus, which
 * records posted events so each test can pick out the types it expects. Most messages arrive with
 * a conversation type, target id, sender id and sent time. The Tencent path takes a JSON envelope
 * instead. One test also listens on RxBus channel 0, and one waits for the level dialog.
 */
package com.jalvetor.mutter.f.m1.message.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.zile.app.base.bus.RxBus;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.game.GameWorldHistoryBean;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage;
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendApplyMessage;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.testing.AppTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * IM messages arriving through the RongCloud stand-in reach their handler in f/ and post what it produces.
 * (com.umeng is instrumented: login calls MobclickAgent, whose class lacks the stack map frames Java 17 needs.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class ImMessageHandlersTest {

    /**
     * Subscribes to Object, so it receives events of every type posted to the bus, in the order
     * they are posted.
     */
    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }

        <T> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (Object event : posted) {
                if (type.isInstance(event)) found.add(type.cast(event));
            }
            return found;
        }
    }

    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        // Signs in before each test; the messages below name ImSession.SELF_UID as their
        // recipient.
        ImSession.signIn();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test's collector from receiving events from later tests.
        EventBus.getDefault().unregister(events);
    }

    private static byte[] bytes(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void friendApplicationInPrivateChatIsPostedWithItsSentTime() {
        // A friend application addressed to the signed-in user, sent in a private chat from user
        // 4001.
        BaseChatMessage content = new BaseChatMessage(bytes("{\"commandId\":10001,\"messageType\":1,"
                + "\"friendState\":1,\"applyMessage\":\"hi\",\"toUserId\":" + ImSession.SELF_UID
                + ",\"userInfo\":{\"uid\":4001,\"userName\":\"Ann\"}}"));
        ImSession.arrive(Conversation.ConversationType.PRIVATE, "4001", "4001", content, 1700000000123L);
        List<FriendApplyMessage> applies = events.of(FriendApplyMessage.class);
        assertEquals(1, applies.size());
        assertEquals("hi", applies.get(0).applyMessage);
        // The handler is expected to copy the message's sent time into expireTime.
        assertEquals(1700000000123L, applies.get(0).expireTime);
    }

    @Test
    public void friendApplicationThroughTencentImReachesTheSameHandler() throws Exception {
        String content = "{\"commandId\":10001,\"messageType\":1,\"friendState\":1,\"applyMessage\":\"yo\","
                + "\"toUserId\":" + ImSession.SELF_UID + "}";
        // The envelope carries the same kind of JSON as its content, with objectName YT:IM and a
        // sender id. It is expected to reach the same handler as the private-chat message.
        ImSession.arriveTencent("4006", new org.json.JSONObject().put("objectName", "YT:IM").put("fromUserId", "4006")
                .put("content", content).toString());
        List<FriendApplyMessage> applies = events.of(FriendApplyMessage.class);
        assertEquals(1, applies.size());
        assertEquals("yo", applies.get(0).applyMessage);
    }

    @Test
    public void tencentDropsOwnEchoesAndKindsItIsNotConfiguredToRun() throws Exception {
        String apply = "{\"commandId\":10001,\"friendState\":1,\"applyMessage\":\"me\"}";
        // This application comes from the signed-in user's own id with filterSelf set, and is
        // expected to be dropped.
        ImSession.arriveTencent("4007", new org.json.JSONObject().put("objectName", "YT:IM").put("filterSelf", true)
                .put("fromUserId", String.valueOf(ImSession.SELF_UID)).put("content", apply).toString());
        // A YT:GAME_ROOM message, which the test expects the Tencent path not to pass on, so no
        // GameWorldHistoryBean appears.
        ImSession.arriveTencent("4007", new org.json.JSONObject().put("objectName", "YT:GAME_ROOM")
                .put("roomId", "world-1").put("fromUserId", "4007")
                .put("content", "{\"commandId\":10000009,\"messageType\":1,\"message\":\"gg\"}").toString());
        assertTrue(events.of(FriendApplyMessage.class).isEmpty());
        assertTrue(events.of(GameWorldHistoryBean.class).isEmpty());
    }

    @Test
    public void groupMentionIsPostedWithItsMentionsAndTheUnreadCount() {
        // message_extern is JSON inside a string, and its atUserList is JSON inside that: one
        // mention, with userId -1 and nickname "all".
        BaseGroupChatMessage content = new BaseGroupChatMessage(bytes("{\"commandId\":401,\"messageType\":1,"
                + "\"message\":\"@all hello\",\"message_extern\":\"{\\\"atUserList\\\":\\\"[{\\\\\\\"userId\\\\\\\":-1,"
                + "\\\\\\\"nickName\\\\\\\":\\\\\\\"all\\\\\\\"}]\\\"}\"}"));
        ImSession.arrive(Conversation.ConversationType.GROUP, "g-77", "4002", content, 1700000000000L);
        List<GroupTalkHistoryBean> beans = events.of(GroupTalkHistoryBean.class);
        assertEquals(1, beans.size());
        assertEquals(401, beans.get(0).commandId);
        assertEquals("@all hello", beans.get(0).message);
        assertEquals(-1, beans.get(0).atInfoEntityList.get(0).getUserId());
        // Exactly one unread-count event is expected alongside the group bean.
        assertEquals(1, events.of(UnReadMessageNumEvent.class).size());
    }

    @Test
    public void systemFriendUpdateIsPosted() {
        // A system message of type 2 about user 4001, addressed to the signed-in user.
        BaseSystemMessage content = new BaseSystemMessage(bytes("{\"commandId\":10004,\"type\":2,\"userId\":4001,"
                + "\"toUserId\":" + ImSession.SELF_UID + "}"));
        ImSession.arrive(Conversation.ConversationType.SYSTEM, "system", "system", content, 1L);
        List<FriendChangeMessage> changes = events.of(FriendChangeMessage.class);
        assertEquals(1, changes.size());
        assertEquals(2, changes.get(0).getType());
        assertEquals(4001, changes.get(0).getUserId());
    }

    @Test
    public void gameWorldChatIsPostedAndKeptInTheWorldHistory() {
        BaseGameRoomChatMessage content = new BaseGameRoomChatMessage(bytes("{\"commandId\":10000009,"
                + "\"messageType\":1,\"message\":\"gg\"}"));
        ImSession.arrive(Conversation.ConversationType.CHATROOM, "world-1", "4003", content, 1L);
        List<GameWorldHistoryBean> beans = events.of(GameWorldHistoryBean.class);
        assertEquals(1, beans.size());
        assertEquals("gg", beans.get(0).message);
        // Besides the history bean, exactly one RongGameChatEvent is expected.
        assertEquals(1, events.of(com.jalvetor.mutter.manage.event.RongGameChatEvent.class).size());
    }

    @Test
    public void roomCommandForAnotherRoomOnlyShowsTheUpdatePrompt() {
        List<ChatCommonMessageBean> onChannel0 = new ArrayList<>();
        // Listens on RxBus channel 0 for ChatCommonMessageBean. The finally block disposes the
        // subscription so later tests do not feed it.
        io.reactivex.disposables.Disposable d = RxBus.getInstance().toObservable(0, ChatCommonMessageBean.class)
                .subscribe(onChannel0::add);
        try {
            BaseRoomMessage content = new BaseRoomMessage(bytes("{\"commandId\":1,"
                    + "\"chatCommonMessageBean\":{\"content\":\"joined\"}}"));
            // A command in room 987654 is expected to post only the update-prompt text on channel
            // 0, and no RoomEnterMessage.
            ImSession.arrive(Conversation.ConversationType.CHATROOM, "987654", "4004", content, 1L);
            assertEquals(1, onChannel0.size());
            assertEquals("您当前版本不支持，请更新到最新版本", onChannel0.get(0).getContent());
            assertTrue(events.of(com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage.class).isEmpty());
        } finally {
            d.dispose();
        }
    }

    @Test
    public void ownLevelUpToTheTopLevelShowsAFullBar() {
        // at the top level the server sends no nextLevelScore: the level dialog shows the full-level text and bar
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Sets the last heartbeat time to three seconds before now, before the message arrives.
        ImManager.INSTANCE.setLastHeartbeatTime(System.currentTimeMillis() - 3000);
        // A level-up for the signed-in user at level 60, with no nextLevelScore field.
        BaseSystemMessage content = new BaseSystemMessage(bytes("{\"commandId\":90001,\"userId\":" + ImSession.SELF_UID
                + ",\"userLevel\":60,\"currentLevelScore\":90000,\"score\":91000,\"userName\":\"Me\"}"));
        ImSession.arrive(Conversation.ConversationType.SYSTEM, "system", "system", content, 1L);
        String full = screen.getString(com.jalvetor.coolcp.R.string.level_full);
        // Polls until the latest dialog's tvNextLevel shows the level_full text, because the
        // dialog appears asynchronously.
        AppTestSupport.waitUntil("level dialog", () -> ShadowDialog.getLatestDialog() != null
                && full.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(
                com.jalvetor.mutter.R.id.tvNextLevel)).getText()));
        android.view.View rest = ShadowDialog.getLatestDialog().findViewById(com.jalvetor.mutter.R.id.vProgress2);
        // A horizontal weight of zero on vProgress2 gives the remainder part no share of the
        // width, which the test takes as a full bar.
        assertEquals(0f, ((ConstraintLayout.LayoutParams) rest.getLayoutParams()).horizontalWeight, 0f);
    }
}
