/*
 * Builds PK states as the JSON of room message 80001 and feeds them into rooms of types 3, 5 and 6
 * entered through RoomPlayModeSupport. It also sends 80005 room-to-room PK messages and an 80016
 * team PK state. Each test checks the views a state should drive: the create panel's request to
 * room_begin_pk; the ground's names, scores, winner mark and end text; the fold view; the
 * invitation panel's accept request; and the result, rules and first-gift dialogs.
 * RoomPkRoundRulesTest also uses pkState and TWO_SEATED, so their shape is relied on there too.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.CreatePkEvent;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A PK round between two seated users of a chat room: the room's PK panel picks the red and the blue player and
 * asks the server to begin; the server's PK states (room message 80001) then show the ground with both players'
 * scores, and the final state the winner; the ground folds into a small score and opens again; an invited player
 * accepts the PK. A PK between two rooms shows its panel (with the rules), celebrates the first gift and, settled,
 * shows its result dialog; a team PK of the nine-seat room ends with its result dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomPkRoundTest {

    // The second seated user's uid, listed second in userIds and given color 1, the blue side.
    static final int BLUE_UID = 30004;
    /** The guest on seat 1 and a second user on seat 2. */
    static final String TWO_SEATED = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
            + "\"user\":{\"uid\":30003,\"userName\":\"Guest\"}},{\"mikeIndex\":2,\"mikeStatus\":2,\"uid\":30004,"
            + "\"joinTime\":6,\"user\":{\"uid\":30004,\"userName\":\"Blue\"}}]";

    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A PK state as the server sends it into the room: red is the guest, blue the second user. */
    static String pkState(int status, int redScore, int blueScore) {
        // A single now is used for the begin, current and invite times of a 30-second round, so
        // the round counts as freshly started when it arrives.
        long now = System.currentTimeMillis();
        return pkState(status, redScore, blueScore, now, 30, now);
    }

    /** A PK state of the round that began at begin and lasts seconds, sent at now. */
    static String pkState(int status, int redScore, int blueScore, long begin, int seconds, long now) {
        // The guest (30003) always comes first with color 0, and BLUE_UID second with color 1.
        // Only the status, scores, length and timestamps vary. Other tests edit this text with
        // String.replace, so the exact spellings of "pkType":1 and the userIds array must not
        // change.
        return "{\"commandId\":80001,\"status\":" + status + ",\"roomId\":" + RoomTestSupport.ROOM_ID
                + ",\"pkType\":1,\"seconds\":" + seconds + ",\"beginTimeStamp\":" + begin + ",\"currentTimeStamp\":"
                + now + ",\"inviteTimeStamp\":" + now + ",\"userIds\":[30003," + BLUE_UID + "],\"userInfo\":["
                + "{\"userId\":30003,\"nickName\":\"Guest\",\"score\":" + redScore + ",\"color\":0},"
                + "{\"userId\":" + BLUE_UID + ",\"nickName\":\"Blue\",\"score\":" + blueScore + ",\"color\":1}]}";
    }

    @Test
    public void roundFromCreateToResult() throws Exception {
        controller = RoomPlayModeSupport.enter(3, "", () -> {
            // Both users are seated before entry so the create panel can offer them as players.
            LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(TWO_SEATED));
            RoomTestSupport.serve("room_begin_pk", "{}");
        });
        RoomActivity activity = controller.get();

        // the room's PK entry opens the create panel
        EventBus.getDefault().post(new CreatePkEvent());
        View create = activity.findViewById(R.id.block_room_create_pk_root);
        assertTrue(RoomTestSupport.waitFor(() -> create.getVisibility() == View.VISIBLE));
        RecyclerView players = create.findViewById(R.id.rvSelection);
        // RecyclerView adds children only after layout, so each poll lays it out. A visible second
        // avatar means both players are bound.
        assertTrue(RoomTestSupport.waitFor(() -> {
            RoomPlayModeSupport.layout(players);
            return players.getChildCount() >= 2 && players.getChildAt(1).findViewById(R.id.ivAvatar).getVisibility() == View.VISIBLE;
        }));
        // The first tap picks red and the second blue. The begin button is expected to be enabled
        // only once both sides are chosen.
        players.getChildAt(0).performClick();
        players.getChildAt(1).performClick();
        TextView beginButton = create.findViewById(R.id.tvConfirm);
        assertTrue("both sides chosen", beginButton.isEnabled());
        beginButton.performClick();

        RoomTestSupport.waitFor(() -> LocalServer.request("room_begin_pk") != null);
        LocalServer.Request request = LocalServer.request("room_begin_pk");
        assertNotNull("PK asked for", request);
        assertTrue(request.query, request.query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        // The uid list may arrive URL-encoded (%2C) or with a literal comma; either form is
        // accepted.
        assertTrue(request.query, request.query.contains("uidList=30003%2C" + BLUE_UID)
                || request.query.contains("uidList=30003," + BLUE_UID));
        // The panel asks for a 30-second round.
        assertTrue(request.query, request.query.contains("seconds=30"));

        // the server starts a round of two seconds
        long begin = System.currentTimeMillis();
        // A two-second round that starts now; status 1 shows the ground with both players' names.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(pkState(1, 0, 0, begin, 2, begin)));
        View ground = activity.findViewById(R.id.block_pk_ground_root);
        assertTrue(RoomTestSupport.waitFor(() -> ground.getVisibility() == View.VISIBLE));
        assertEquals("Guest", ((TextView) ground.findViewById(R.id.tvNameRed)).getText().toString());
        assertEquals("Blue", ((TextView) ground.findViewById(R.id.tvNameBlue)).getText().toString());

        // scores come in, then the round ends: blue has won
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(pkState(3, 10, 30, begin, 2, begin + 1000)));
        // Status 3 carries running scores: red 10, blue 30.
        assertEquals("10", ((TextView) ground.findViewById(R.id.tvRedScore)).getText().toString());
        assertEquals("30", ((TextView) ground.findViewById(R.id.tvBlueScore)).getText().toString());
        // the time is up (the countdown has run out) and the server closes the round
        RoomTestSupport.waitFor(() -> System.currentTimeMillis() > begin + 3000);
        // Sent only after begin + 3000 ms, so the local two-second countdown has already ended.
        // Status 4 with blue ahead shows blue's win mark and the complete text in place of the
        // time.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(pkState(4, 10, 30, begin, 2, begin + 2000)));
        assertEquals(View.VISIBLE, ground.findViewById(R.id.ivWinBlue).getVisibility());
        assertEquals(View.GONE, ground.findViewById(R.id.ivWinRed).getVisibility());
        assertEquals(activity.getString(R.string.room_pk_complete),
                ((TextView) ground.findViewById(R.id.tvTime)).getText().toString());

        // five seconds later the ground is put away
        RoomTestSupport.idleFor(Duration.ofSeconds(6));
        // Six idle seconds pass the five-second delay after which the ground is hidden.
        assertTrue(RoomTestSupport.waitFor(() -> ground.getVisibility() != View.VISIBLE));
    }

    @Test
    public void invitedPlayerAcceptsThePk() throws Exception {
        // Only the guest sits on a seat; the signed-in user is invited by uid without being
        // seated.
        String meOnSeat = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
                + "\"user\":{\"uid\":30003,\"userName\":\"Guest\"}}]";
        controller = RoomPlayModeSupport.enter(3, "", () -> {
            LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(meOnSeat));
            RoomTestSupport.serve("update_room_pk_status", "{}");
        });
        RoomActivity activity = controller.get();

        // the owner has invited the signed-in user and the guest: the invitation arrives in the room
        String invite = pkState(0, 0, 0).replace("\"userIds\":[30003," + BLUE_UID + "]",
                "\"userIds\":[30003," + RoomTestSupport.UID + "]");
        // Status 0 is the invitation. Because the signed-in user's uid is in userIds, the
        // received-PK panel opens with the guest as red.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(invite));
        View received = activity.findViewById(R.id.block_received_pk_root);
        assertTrue(RoomTestSupport.waitFor(() -> received.getVisibility() == View.VISIBLE));
        assertEquals("Guest", ((TextView) received.findViewById(R.id.tvNameRed)).getText().toString());

        received.findViewById(R.id.tvAccept).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("update_room_pk_status") != null);
        LocalServer.Request accept = LocalServer.request("update_room_pk_status");
        assertNotNull("answer sent", accept);
        assertTrue(accept.query, accept.query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        // type=1 is the answer tvAccept sends; the panel then closes.
        assertTrue(accept.query, accept.query.contains("type=1"));
        assertTrue(RoomTestSupport.waitFor(() -> received.getVisibility() != View.VISIBLE));
    }

    @Test
    public void groundIsFoldedAndOpenedAgain() throws Exception {
        controller = RoomPlayModeSupport.enter(3, "", () ->
                LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(TWO_SEATED)));
        RoomActivity activity = controller.get();
        long begin = System.currentTimeMillis();
        // A 60-second round, so it is still running while the ground is folded and opened again.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(pkState(1, 0, 0, begin, 60, begin)));
        View ground = activity.findViewById(R.id.block_pk_ground_root);
        assertTrue(RoomTestSupport.waitFor(() -> ground.getVisibility() == View.VISIBLE));

        ground.findViewById(R.id.tvGroundFold).performClick();
        View fold = activity.findViewById(R.id.groundFoldRoot);
        assertTrue(RoomTestSupport.waitFor(() -> fold.getVisibility() == View.VISIBLE && ground.getVisibility() != View.VISIBLE));
        // Scores sent while the ground is folded must reach the fold view: 7 to 3.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(pkState(3, 7, 3, begin, 60, begin + 1000)));
        assertEquals("7", ((TextView) fold.findViewById(R.id.tvRedScore)).getText().toString());
        assertEquals("3", ((TextView) fold.findViewById(R.id.tvBlueScore)).getText().toString());

        // Tapping the fold view brings back the full ground and hides the fold.
        fold.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ground.getVisibility() == View.VISIBLE && fold.getVisibility() != View.VISIBLE));
    }

    @Test
    public void settledPkBetweenRoomsShowsTheResult() throws Exception {
        // a radio room: its PK panel shows PKs with other rooms
        controller = RoomPlayModeSupport.enter(6, "", null);
        // the system settles this room's PK with another room: this room has won
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":80005,\"message\":\"\","
                + "\"roomExterPKInfoBean\":{\"status\":4,\"fromSystem\":1,\"fromRoomId\":" + RoomTestSupport.ROOM_ID + ",\"toRoomId\":3003,"
                + "\"fromRoomScore\":30,\"toRoomScore\":10,\"duration\":60,"
                + "\"sourceRoomInfo\":{\"roomTitle\":\"Night Chat\"}}}"));
        // A status 4 message from the system settles the PK. With 30 against 10 it opens
        // PkResultDialog with this room's score and the source room's title.
        assertTrue(RoomTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.jalvetor.mutter.ui.room.dialog.PkResultDialog));
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("PK值：30", ((TextView) result.findViewById(R.id.pkValue)).getText().toString());
        assertEquals("Night Chat", ((TextView) result.findViewById(R.id.roomName)).getText().toString());
    }

    @Test
    public void teamPkOfTheNineSeatRoomEndsWithTheTeamsResult() throws Exception {
        // red team: the guest on seat 1; blue team: the second user on seat 3
        String teams = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
                + "\"user\":{\"uid\":30003,\"userName\":\"Guest\"}},{\"mikeIndex\":3,\"mikeStatus\":2,\"uid\":30004,"
                + "\"joinTime\":6,\"user\":{\"uid\":30004,\"userName\":\"Blue\"}}]";
        // In the score map below, seat 1 counts for red and seat 3 for blue, matching the two
        // seated users.
        controller = RoomPlayModeSupport.enter(5, "", () ->
                LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(teams)));
        // The state text stops right after "status": so the same message can be sent as running
        // (1) and then ended (5).
        String state = "{\"commandId\":80016,\"roomId\":" + RoomTestSupport.ROOM_ID + ",\"roomType\":5,"
                + "\"microphoneIndexScoreMap\":{\"1\":30,\"3\":10},\"duration\":60,\"time\":60,\"win\":1,"
                + "\"isFirst\":0,\"penalty\":\"\",\"contributeUsers\":[],\"status\":";
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(state + "1}"));
        // Status 5 ends the team PK and opens Mics9PkResultDialog with both team totals and the
        // red team's guest.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(state + "5}"));

        assertTrue(RoomTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog));
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("红队：30", ((TextView) result.findViewById(R.id.redScore)).getText().toString());
        assertEquals("蓝队：10", ((TextView) result.findViewById(R.id.blueScore)).getText().toString());
        assertEquals("Guest", ((TextView) result.findViewById(R.id.teamName1)).getText().toString());
    }

    @Test
    public void runningPkBetweenRoomsShowsItsPanelAndRules() throws Exception {
        // A type 6 room with no extra setup; the PK message alone brings up the panel.
        controller = RoomPlayModeSupport.enter(6, "", null);
        RoomActivity activity = controller.get();
        // the system starts this room's PK with another room, whose host seat is taken
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":80005,\"message\":\"\","
                + "\"roomExterPKInfoBean\":{\"status\":1,\"fromSystem\":1,\"fromRoomId\":" + RoomTestSupport.ROOM_ID
                + ",\"toRoomId\":3003,\"toRoomType\":4,\"duration\":60,\"targetRoomInfo\":{\"roomTitle\":\"Other\","
                + "\"micInfo\":[{\"mikeIndex\":-1,\"userId\":5005,\"userName\":\"Rival\"}]}}}"));
        // The other room's micInfo puts Rival on the host seat (-1). Status 1 shows the PK panel.
        View panel = activity.findViewById(R.id.block_room_pk_panel_root);
        assertTrue("PK panel shown", RoomTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE));

        // The rules icon on the panel opens PkRuleDialog.
        panel.findViewById(R.id.iv_room_pk_room_rule).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.jalvetor.mutter.ui.room.dialog.PkRuleDialog));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstGiftOfARoomPkIsCelebrated() throws Exception {
        controller = RoomPlayModeSupport.enter(6, "", null);
        // The shared prefix leaves status and scores open, so two states can be built from it.
        // Both rooms have a host on seat -1, and addStatusFrom is 1 for the first-gift bonus.
        String pk = "{\"commandId\":80005,\"message\":\"\",\"roomExterPKInfoBean\":{\"fromSystem\":1,\"fromRoomId\":"
                + RoomTestSupport.ROOM_ID + ",\"toRoomId\":3003,\"toRoomType\":6,\"duration\":60,\"addStatusFrom\":1,"
                + "\"sourceRoomInfo\":{\"micInfo\":[{\"mikeIndex\":-1,\"userId\":20002,\"userName\":\"Owner\"}]},"
                + "\"targetRoomInfo\":{\"micInfo\":[{\"mikeIndex\":-1,\"userId\":5005,\"userName\":\"Rival\"}]},";
        // the PK runs with a first-gift bonus; then this room's first gift comes in
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(pk + "\"status\":1}}"));
        View panel = controller.get().findViewById(R.id.block_room_pk_panel_root);
        assertTrue(RoomTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE));
        // Status 3 with firstSendGiftFromRoom set and a score of 520 is this room's first gift.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(pk
                + "\"status\":3,\"firstSendGiftFromRoom\":true,\"fromRoomScore\":520}}"));

        assertTrue(RoomTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.jalvetor.mutter.ui.room.dialog.PkFirstKillDialog));
        android.app.Dialog firstKill = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String text = ((TextView) firstKill.findViewById(R.id.tv_room_pk_fist_kill_des)).getText().toString();
        // The dialog text must begin with the source room host's name, Owner, and include the 520
        // score.
        assertTrue(text, text.startsWith("Owner 的房间") && text.contains("520"));
    }
}
