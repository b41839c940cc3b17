package com.jalvetor.mutter.f.m1.message.system;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The IM test helper: signs a user in the way login does (token saved, UserSessionManager.login, which asks the
 * server for the IM config and connects the IMs that it names), and hands an incoming message to the listeners the
 * app registered with the RongCloud stand-in, as the SDK does when a message arrives.
 */
final class ImSession {

    static final int SELF_UID = 3001;

    private ImSession() {
    }

    /** IM config: RongCloud (main) and Tencent, both acting on chat, group, system, room and game messages. */
    static final String IM_CONFIG = "{\"mainIM\":\"ronghub\",\"ronghubAppId\":\"app\",\"tencentAppId\":1400000001,"
            + "\"token\":{\"ronghub\":\"rong-token\",\"tencent\":\"tencent-sig\"},\"config\":{"
            + "\"ronghub\":{\"YT:IM\":\"write_exec\",\"YT:SYSTEM\":\"exec\",\"YT:ROOM\":\"write_exec\",\"YT:GAME_ROOM\":\"exec\"},"
            + "\"tencent\":{\"YT:IM\":\"exec\",\"YT:SYSTEM\":\"exec\"}}}";

    static void signIn() throws Exception {
        LocalServer.start();
        // a user signed in by an earlier test of this JVM signs out first, as the settings screen does: the IMs
        // are released, so this sign-in applies its own IM config
        UserSessionManager.getInstance().logout(false);
        AppTestSupport.serve("user_chat_token_v2", IM_CONFIG);
        AppTestSupport.signIn(SELF_UID, "Me");
        AppTestSupport.waitFor(() -> !receiveListeners().isEmpty() && !tencentListeners().isEmpty());
    }

    @SuppressWarnings("unchecked")
    static List<OnReceiveMessageWrapperListener> receiveListeners() {
        try {
            Field field = RongCoreClient.class.getDeclaredField("RECEIVE_LISTENERS");
            field.setAccessible(true);
            return (List<OnReceiveMessageWrapperListener>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<V2TIMAdvancedMsgListener> tencentListeners() {
        try {
            Field field = V2TIMMessageManager.class.getDeclaredField("listeners");
            field.setAccessible(true);
            return (List<V2TIMAdvancedMsgListener>) field.get(V2TIMManager.getMessageManager());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A Tencent custom message arrives from sender in the C2C conversation with it (its body is the app's envelope). */
    static void arriveTencent(String sender, String envelopeJson) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                envelopeJson.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try {
            for (String name : new String[]{"userID", "sender"}) {
                Field field = V2TIMMessage.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(message, sender);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (V2TIMAdvancedMsgListener listener : tencentListeners()) {
            listener.onRecvNewMessage(message);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A message arrives: every registered receive listener gets it, on the main thread. */
    static Message arrive(Conversation.ConversationType type, String targetId, String sender, MessageContent content,
                          long sentTime) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(sender);
        message.setSentTime(sentTime);
        for (OnReceiveMessageWrapperListener listener : receiveListeners()) {
            listener.onReceivedMessage(message, null);
        }
        ShadowLooper.idleMainLooper();
        return message;
    }
}
