package com.jalvetor.mutter.ui.room.block;

import android.Manifest;

import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * p05c's helper for the play-mode tests: enters a room of a given type (the room reply may carry extra fields,
 * e.g. the tag a combat room groups its team by), and hands a room message to the listeners that the app
 * registered with the RongCloud stand-in, in the room's chat room, as the SDK does when one arrives.
 */
final class RoomPlayModeSupport {

    private RoomPlayModeSupport() {
    }

    /**
     * Starts the server, signs in and enters a room of this type; extraRoomFields (",\"k\":v" or "") is added to
     * the room reply; serve (may be null) then lets the server answer the play mode's endpoints (or other
     * replies of the entry) before the room is entered.
     */
    static ActivityController<RoomActivity> enter(int roomType, String extraRoomFields, Runnable serve)
            throws Exception {
        RoomTestSupport.setUp();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, roomType, RoomTestSupport.ROOM_TITLE);
        String room = RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, roomType, RoomTestSupport.ROOM_TITLE);
        LocalServer.reply("voice_info",
                RoomTestSupport.ok(room.substring(0, room.length() - 1) + extraRoomFields + "}"));
        if (serve != null) {
            serve.run();
        }
        ActivityController<RoomActivity> controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        if (!RoomController.getInstance().isInRoom()) {
            throw new AssertionError("room of type " + roomType + " not entered");
        }
        return controller;
    }

    /** A room message (BaseRoomMessage, or a BaseSystemMessage sent into the room) arrives in the current room. */
    static void arriveInRoom(MessageContent content) {
        String roomId = String.valueOf(RoomController.getInstance().getRoomId());
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId("system");
        message.setSentTime(System.currentTimeMillis());
        for (OnReceiveMessageWrapperListener listener : receiveListeners()) {
            listener.onReceivedMessage(message, null);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Measures and lays out the window that holds view at a phone's size (lists lay out their items then). */
    static void layout(android.view.View view) {
        android.view.View top = view.getRootView();
        top.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
    }

    static com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage roomMessage(String json) {
        return new com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage(json.getBytes(StandardCharsets.UTF_8));
    }

    static com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage systemMessage(String json) {
        return new com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage(json.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static List<OnReceiveMessageWrapperListener> receiveListeners() {
        try {
            Field field = RongCoreClient.class.getDeclaredField("RECEIVE_LISTENERS");
            field.setAccessible(true);
            return (List<OnReceiveMessageWrapperListener>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
