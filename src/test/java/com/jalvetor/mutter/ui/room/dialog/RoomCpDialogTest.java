/*
 * Tests the dialogs of a heart-beat (CP) room by feeding in the messages that open them and
 * checking the requests the dialogs send. State changes go in as room messages with command 80058
 * through cpState. Relation offers go in as system messages with command 80059, dispatched
 * straight to a SystemMessageHandler. Each test runs in a room of CP_ROOM_TYPE entered in enter,
 * and it finds the opened dialog as ShadowDialog's latest dialog. The JSON is built by joining
 * strings in user and relationState, so any names passed in must not need escaping.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.f.m1.message.system.SystemMessageHandler;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/**
 * The heart-beat (CP) room's dialogs: the pairing result, the relation pick after the game and the
 * relation offer from the other side, each opened by the room message that opens it in the program.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomCpDialogTest {

    // Room type served in enter for every test in this class.
    private static final int CP_ROOM_TYPE = 21;
    private ActivityController<RoomActivity> controller;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, CP_ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        assertTrue(RoomController.getInstance().isInRoom());
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    /** A heart-beat room state message (command 80058) arriving in the room. */
    private static void cpState(String infoJson) {
        // Wraps the given info as heartbeatRoomInfoBean in a command 80058 message for ROOM_ID.
        // infoJson must be a single JSON object.
        String json = "{\"commandId\":80058,\"roomId\":" + RoomTestSupport.ROOM_ID + ",\"heartbeatRoomInfoBean\":" + infoJson + "}";
        RoomTestSupport.receiveRoomMessage(String.valueOf(RoomTestSupport.ROOM_ID), json);
        RoomTestSupport.idle();
    }

    // Builds one user as a JSON object. The name goes in unescaped, and sex is fixed at 1.
    private static String user(int uid, String name, int mic) {
        return "{\"userId\":" + uid + ",\"nickName\":\"" + name + "\",\"micIndex\":" + mic + ",\"sex\":1}";
    }

    // Builds a state with processType 4. It holds one relation of relationType 2, whose two sides
    // are Brother (sub-type 5) and Sister (sub-type 6). It also holds one bind pop-up that pairs
    // UID as Me on mic 1 with GUEST_UID as Partner on mic 2 under drawKey draw-1. applyTime goes
    // in as defaultApplyTime, next to a popUpStartTime of 600000.
    private static String relationState(long applyTime) {
        return "{\"processType\":4,\"matchUserList\":[],"
                + "\"relationList\":[{\"relationType\":2,\"unlockEmotionalValue\":0,"
                + "\"relationInfo\":{\"relationSubName\":\"Brother\",\"relationSubType\":5},"
                + "\"toRelationInfo\":{\"relationSubName\":\"Sister\",\"relationSubType\":6}}],"
                + "\"relationBindPopUpsList\":[{\"relationUserVo\":" + user(RoomTestSupport.UID, "Me", 1) + ","
                + "\"relationToUserVo\":" + user(RoomTestSupport.GUEST_UID, "Partner", 2) + ","
                + "\"drawKey\":\"draw-1\",\"emotionalValue\":10,\"expireDays\":7,\"matchFrameText\":\"Pair\","
                + "\"defaultApplyTime\":" + applyTime + ",\"popUpStartTime\":600000}]}";
    }

    // Clicks the view with the given id and drains the looper, then returns the view so callers
    // can check it after the click.
    private static View tap(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        RoomTestSupport.idle();
        return view;
    }

    @Test
    public void successfulPairingShowsTheMatchedCouple() {
        // Sends processType 3 with matchSuccessFlag true and one matched pair with emotional value
        // 520, so the dialog must show both names and the value.
        cpState("{\"processType\":3,\"matchSuccessFlag\":true,\"matchUserList\":[{\"emotionalValue\":520,\"userList\":["
                + user(RoomTestSupport.UID, "Romeo", 1) + "," + user(RoomTestSupport.GUEST_UID, "Juliet", 2) + "]}]}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoomCpMatchDialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(RoomTestSupport.findText(root, "Romeo"));
        assertNotNull(RoomTestSupport.findText(root, "Juliet"));
        assertNotNull(RoomTestSupport.findText(root, "520"));
    }

    @Test
    public void relationPickAfterTheGameSendsTheChosenRelation() throws Exception {
        RoomTestSupport.serve("heartbeat_relation_bind_apply", "{}");
        // applyTime is the current time here, whereas the expired case moves it 700000 ms back.
        cpState(relationState(System.currentTimeMillis()));
        // The dialog opens after the message is handled, so the test polls until it is the latest
        // dialog.
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoomCpRelationDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.k);
        // After the first tap, m must show the sub-name of the own side of the relation from
        // relationState.
        assertEquals("Brother", ((TextView) dialog.findViewById(R.id.m)).getText().toString());
        Thread.sleep(1100); // the confirm button takes one tap a second
        tap(dialog, R.id.k);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("heartbeat_relation_bind_apply") != null));
        String body = LocalServer.request("heartbeat_relation_bind_apply").body;
        assertTrue(body, body.contains("micIndex=" + RoomTestSupport.GUEST_UID));
        assertTrue(body, body.contains("drawKey=draw-1"));
        assertTrue(body, body.contains("relationType=2"));
        // The checked values come from relationState: drawKey draw-1, relationType 2, and 5, which
        // is the relationSubType of the Brother side.
        assertTrue(body, body.contains("openSpeaker=5"));
        assertTrue(RoomTestSupport.waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void relationOfferIsAcceptedWithItsDrawKey() {
        // Serves the offer details the dialog asks for: drawKey draw-2, the offer text, GUEST_UID
        // as the offering user and UID as the user offered to.
        RoomTestSupport.serve("heartbeat_relation_bind_apply_info", "{\"drawKey\":\"draw-2\",\"content\":\"Be my sister?\","
                + "\"userRelationInfo\":" + user(RoomTestSupport.GUEST_UID, "Partner", 2) + ","
                + "\"toUserRelationInfo\":" + user(RoomTestSupport.UID, "Me", 1) + "}");
        RoomTestSupport.serve("heartbeat_relation_receive", "{}");
        String json = "{\"commandId\":80059,\"drawKey\":\"draw-2\",\"userId\":" + RoomTestSupport.GUEST_UID
                + ",\"roomId\":" + RoomTestSupport.ROOM_ID + "}";
        // Command 80059 goes through the system message handler rather than the room message path.
        // It carries ROOM_ID, the room that was entered.
        new SystemMessageHandler().dispatch(new BaseSystemMessage(json.getBytes(StandardCharsets.UTF_8)));
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CpBindDialog);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Be my sister?") != null));
        // The dialog fetches the offer using the drawKey the message carried, passed in the query.
        assertTrue(LocalServer.request("heartbeat_relation_bind_apply_info").query.contains("drawKey=draw-2"));
        tap(dialog, R.id.e);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("heartbeat_relation_receive") != null));
        String body = LocalServer.request("heartbeat_relation_receive").body;
        assertTrue(body, body.contains("drawKey=draw-2"));
        // The answer sent must carry the offer's drawKey and relationType=1.
        assertTrue(body, body.contains("relationType=1"));
        assertTrue(RoomTestSupport.waitFor(() -> !dialog.isShowing()));
    }

    /** Opens the relation pick after the game and confirms twice (the pick, then the sub-type), the server answering so. */
    private Dialog confirmRelation(String reply) throws Exception {
        RoomTestSupport.serve("heartbeat_relation_bind_apply", "{}");
        LocalServer.reply("heartbeat_relation_bind_apply", reply);
        cpState(relationState(System.currentTimeMillis()));
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoomCpRelationDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.k);
        Thread.sleep(1100); // the confirm button takes one tap a second
        tap(dialog, R.id.k);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("heartbeat_relation_bind_apply") != null));
        // Lets 300 ms of posted work run, so the dialog's state afterwards reflects how the reply
        // was handled.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(300));
        return dialog;
    }

    @Test
    public void relationPickRefusedForAnotherReasonStaysOpen() throws Exception {
        // With an error reply of code 50000 from RoomTestSupport.error, the dialog is expected to
        // stay open.
        Dialog dialog = confirmRelation(RoomTestSupport.error(50000));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void expiredRelationPickIsNotShown() {
        // 700_000 ms back is more than the popUpStartTime of 600000 in relationState, and the
        // message must then open no relation pick.
        cpState(relationState(System.currentTimeMillis() - 700_000));
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(300));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RoomCpRelationDialog);
    }

    @Test
    public void relationOfferForAnotherRoomIsIgnored() {
        // Uses the same command as an accepted offer but names roomId 9999 instead of ROOM_ID, and
        // no bind dialog may follow.
        String json = "{\"commandId\":80059,\"drawKey\":\"draw-3\",\"userId\":" + RoomTestSupport.GUEST_UID + ",\"roomId\":9999}";
        new SystemMessageHandler().dispatch(new BaseSystemMessage(json.getBytes(StandardCharsets.UTF_8)));
        RoomTestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CpBindDialog);
    }
}
