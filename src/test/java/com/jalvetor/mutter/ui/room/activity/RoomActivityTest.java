/*
 * Drives the voice room screen after the full entry path: local server, sign-in, the default room
 * served, and the room opened through RoomNavigator. Each test gets a fresh entry in @Before. The
 * RoomController singleton lives for the whole JVM, and setUp leaves any room an earlier test
 * entered. Tests register a server reply before acting, then use waitFor so replies arriving on
 * other threads reach the main looper. Incoming chat is simulated by handing message JSON to the
 * IM layer's room-message dispatcher.
 */
package com.jalvetor.mutter.ui.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The voice room screen, entered the way the room list enters it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomActivityTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        // enterDefaultRoom returns once the controller is in the room, once the screen finishes on
        // a refused join, or when the wait runs out, so the first test re-checks isInRoom.
        controller = RoomTestSupport.enterDefaultRoom();
        activity = controller.get();
    }

    @Test
    public void roomScreenShowsTheRoomFromTheServerReply() {
        assertTrue(RoomController.getInstance().isInRoom());
        assertEquals(RoomTestSupport.ROOM_ID, RoomController.getInstance().getRoomId());
        TextView name = activity.findViewById(R.id.tv_room_name_id);
        assertNotNull("room info block shown", name);
        assertEquals(RoomTestSupport.ROOM_TITLE, name.getText().toString());
    }

    @Test
    public void sentMessageGoesToTheServerAndShowsInTheMessageList() {
        // The reply is registered before sending, so the send request gets a success envelope
        // whose data is the JSON string "ok".
        LocalServer.reply("voice_message", RoomTestSupport.ok("\"ok\""));
        View messageButton = activity.findViewById(R.id.tv_user_msg_id);
        assertNotNull("tool bar shown", messageButton);
        // The message button brings up the input box; idle runs the posted work that shows it
        // before the text is typed.
        messageButton.performClick();
        RoomTestSupport.idle();
        EditText input = activity.findViewById(R.id.et_debris_input_tex_id);
        input.setText("hello room");
        // 4 is the value of EditorInfo.IME_ACTION_SEND, so this acts as the keyboard's send key.
        input.onEditorAction(4);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_message") != null));
        assertTrue(LocalServer.request("voice_message").body.contains("hello room"));
        View list = activity.findViewById(R.id.id_debris_room_msg_list_id);
        // findText lays out an unmeasured tree at 1080x1920 first, so the list binds its rows
        // before they are searched.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "hello room") != null));
    }

    @Test
    public void messageRefusedByTheServerStaysOutOfTheList() {
        // error() builds only {"code":40044} with no data, which the screen must treat as a
        // refusal.
        LocalServer.reply("voice_message", RoomTestSupport.error(40044));
        EditText input = activity.findViewById(R.id.et_debris_input_tex_id);
        input.setText("forbidden words");
        input.onEditorAction(4);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_message") != null));
        // Idling after the request is recorded lets the reply handling run, so the null check sees
        // the final list and not one the reply has not reached yet.
        RoomTestSupport.idle();
        assertNull(RoomTestSupport.findText(activity.findViewById(R.id.id_debris_room_msg_list_id), "forbidden words"));
    }

    @Test
    public void emptyInputSendsNothing() {
        EditText input = activity.findViewById(R.id.et_debris_input_tex_id);
        input.setText("");
        input.onEditorAction(4);
        RoomTestSupport.idle();
        assertNull(LocalServer.request("voice_message"));
    }

    @Test
    public void roomScreenClosesOnResumeWhenTheRoomWasLeft() {
        // The screen is paused before the room closes, so the later resume runs the screen's check
        // on a room that is already gone.
        controller.pause();
        RoomController.getInstance().closeRoom();
        RoomTestSupport.idle();
        controller.resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreButtonOpensTheRoomMenuAndBackClosesItFirst() {
        View menu = activity.findViewById(R.id.block_room_menu_root);
        assertEquals(View.GONE, menu.getVisibility());
        activity.findViewById(R.id.iv_right_more_id).performClick();
        RoomTestSupport.idle();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // With the menu open, back must close the menu rather than the screen; the one-second idle
        // lets any delayed hide run before visibility is checked.
        activity.onBackPressed();
        RoomTestSupport.idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlineUsersButtonShowsTheUsersInTheRoom() {
        View users = activity.findViewById(R.id.block_room_user_root);
        assertEquals(View.GONE, users.getVisibility());
        activity.findViewById(R.id.lyUsers).performClick();
        RoomTestSupport.idle();
        assertEquals(View.VISIBLE, users.getVisibility());
        // The guest's name comes from the voice_user_list reply that serveRoom registered.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(users, RoomTestSupport.GUEST_NAME) != null));
    }

    @Test
    public void chatMessageArrivingOverTheRoomImShowsInTheList() {
        receive(String.valueOf(RoomTestSupport.ROOM_ID), "hi from the guest");
        View list = activity.findViewById(R.id.id_debris_room_msg_list_id);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "hi from the guest") != null));
    }

    @Test
    public void chatMessageForAnotherRoomStaysOutOfTheList() {
        // 9999 differs from ROOM_ID 2001 both as the IM target and as roomId inside the JSON.
        receive("9999", "wrong room");
        RoomTestSupport.idle();
        assertNull(RoomTestSupport.findText(activity.findViewById(R.id.id_debris_room_msg_list_id), "wrong room"));
    }

    /** A room text chat (command 3) from the guest, handed to the IM layer's room-message handler. */
    private static void receive(String targetRoom, String text) {
        // message_extern is a JSON string nested in JSON, so its quotes are escaped twice;
        // targetRoom goes in unquoted as a numeric roomId.
        String json = "{\"commandId\":3,\"roomId\":" + targetRoom + ",\"userId\":" + RoomTestSupport.GUEST_UID
                + ",\"messageType\":1,\"message\":\"" + text + "\",\"message_extern\":\"{\\\"userId\\\":"
                + RoomTestSupport.GUEST_UID + ",\\\"nickName\\\":\\\"" + RoomTestSupport.GUEST_NAME + "\\\"}\"}";
        RoomTestSupport.receiveRoomMessage(targetRoom, json);
    }
}
