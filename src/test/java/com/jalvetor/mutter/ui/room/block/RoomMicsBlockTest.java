/*
 * Drives RoomActivity against the LocalServer fake. enter signs in, grants the record-audio
 * permission, serves the room and its seat list, then opens it. Each test then reads the seat
 * views, posts EventBus events or injects room messages, and checks seat names, requests sent,
 * toasts, the soft-input mode and the PK views. seats flattens the row layout into one list, and
 * seatNames keeps only visible name labels, so the checks compare what a user would see.
 * controller is kept so tearDown can close the activity after every test.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.PkRoomInfoEvent;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The mic seats of the chat rooms (RoomMicsBlock): seated users are shown, a free seat is requested, PK scores shown,
 * a PK with another room shows both rooms' seats.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = {"com.umeng"})
public class RoomMicsBlockTest {

    // One occupied seat: index 1, status 2, user 30003 named Singer. Tests wait for the name
    // "Singer" to know the seat list has been bound to the views.
    private static final String SEATED = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
            + "\"user\":{\"uid\":30003,\"userName\":\"Singer\"}}]";

    private RoomActivity activity;
    private org.robolectric.android.controller.ActivityController<RoomActivity> controller;

    /** Leaves the room screen as the user does, so no room window outlives the test. */
    @org.junit.After
    public void tearDown() {
        // Null when a test failed before the room was entered, in which case there is nothing to
        // close.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Signs in and enters a room of this type whose seat list the server answers with micsJson. */
    private void enter(int roomType, String micsJson) throws Exception {
        RoomTestSupport.setUp();
        // Granted on the application before the activity is created, so the permission is already
        // held when the room opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, roomType, RoomTestSupport.ROOM_TITLE);
        // Set before enterRoom so the seat list the room fetches on entry is this one, not the
        // default reply.
        LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(micsJson));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
    }

    /** The mics block's view (its layout is shared by the six- and ten-seat rooms). */
    private View micsBlock() {
        View block = activity.findViewById(R.id.block_room_mics_root);
        assertNotNull("mics block shown", block);
        return block;
    }

    /** The seat views of the mics block, row by row. */
    private List<View> seats() {
        // The container's children are rows and each row's children are seats. A child that is not
        // a ViewGroup would fail the cast inside the loop.
        ViewGroup rows = micsBlock().findViewById(R.id.id_debris_room_mics_id);
        assertNotNull("mics block shown", rows);
        List<View> seats = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                seats.add(row.getChildAt(i));
            }
        }
        return seats;
    }

    private List<String> seatNames() {
        List<String> names = new ArrayList<>();
        for (View seat : seats()) {
            TextView name = seat.findViewById(R.id.tv_mic_name_id);
            // Only visible labels count, so a seat whose name label is hidden adds nothing to the
            // list.
            if (name.getVisibility() == View.VISIBLE) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void seatedUserIsShownOnSeat() throws Exception {
        enter(3, SEATED);
        // The seat list arrives asynchronously; waiting for the known name makes sure the views
        // are bound before the assert reads them.
        RoomTestSupport.waitFor(() -> seatNames().contains("Singer"));
        assertTrue(seatNames().toString(), seatNames().contains("Singer"));
    }

    @Test
    public void tappingFreeSeatRequestsItAndSeatsTheUser() throws Exception {
        enter(3, SEATED);
        // The up-mic call answers "2", the seat id that getMyMicId must report once the user is
        // seated.
        RoomTestSupport.serve("voice_microphone_up", "2");
        RoomTestSupport.waitFor(() -> seatNames().contains("Singer"));
        List<View> seats = seats();

        // the last seat of a six-seat room is the free one
        seats.get(seats.size() - 1).findViewById(R.id.iv_music_position_id).performClick();
        // The click sends the request off the main thread path, so the test polls until the server
        // has recorded it.
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_microphone_up") != null);

        LocalServer.Request request = LocalServer.request("voice_microphone_up");
        assertNotNull("up-mic request sent", request);
        // The body must carry position=0 and the room number. The seat actually taken comes from
        // the server's "2" reply and is checked through getMyMicId below.
        assertTrue(request.body, request.body.contains("position=0"));
        assertTrue(request.body, request.body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        RoomTestSupport.waitFor(() -> seatNames().contains(RoomTestSupport.USER_NAME));
        assertEquals(2, RoomController.getInstance().getMyMicId());
        assertTrue(seatNames().toString(), seatNames().contains(RoomTestSupport.USER_NAME));
    }

    @Test
    public void refusedSeatShowsWhyAndLeavesUserOff() throws Exception {
        enter(3, SEATED);
        RoomTestSupport.serve("voice_microphone_up", "2");
        // The reply set after serve is meant to replace the success answer with error 40017. The
        // client must turn that into the mic_been_occupied toast.
        LocalServer.reply("voice_microphone_up", RoomTestSupport.error(40017));
        RoomTestSupport.waitFor(() -> seatNames().contains("Singer"));
        List<View> seats = seats();

        seats.get(seats.size() - 1).findViewById(R.id.iv_music_position_id).performClick();
        RoomTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.mic_been_occupied), ShadowToast.getTextOfLatestToast());
        // After the refusal the user's seat id stays 0 and their name appears on no seat.
        assertEquals(0, RoomController.getInstance().getMyMicId());
        assertTrue(!seatNames().contains(RoomTestSupport.USER_NAME));
    }

    @Test
    public void closingTheSeatNamePopupGivesTheRoomItsKeyboardModeBack() throws Exception {
        // Set up by hand instead of through enter(), because the room reply has to be rewritten
        // before entry so the signed-in user is its owner.
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 4, RoomTestSupport.ROOM_TITLE);
        // the signed-in user owns the room: only the owner names the seats
        LocalServer.reply("voice_info", RoomTestSupport.ok(RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, 4,
                RoomTestSupport.ROOM_TITLE).replace(String.valueOf(RoomTestSupport.OWNER_UID), String.valueOf(RoomTestSupport.UID))));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        // Recorded before any popup opens, so the check after dismissal compares against the
        // room's own mode.
        int mode = activity.getWindow().getAttributes().softInputMode;
        // the owner's tap on a seat opens the seat menu, whose name row opens the name popup
        Mic seat = new Mic();
        seat.setMicId(1);
        // The event opens the seat menu for seat 1 the way a tap would; idling lets the menu
        // appear before its name row is clicked.
        EventBus.getDefault().post(new OpenMicMenuEvent(seat));
        RoomTestSupport.idle();
        activity.findViewById(R.id.id_rl_bill_room_item_5_id).performClick();
        RoomTestSupport.idle();
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the name popup shows, the window uses adjust-pan so the keyboard does not push the
        // room's layout. Dismissing the popup must put back the recorded mode.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, activity.getWindow().getAttributes().softInputMode);
        popup.dismiss();
        assertEquals(mode, activity.getWindow().getAttributes().softInputMode);
    }

    @Test
    public void pkStateFromImShowsBothRoomsScores() throws Exception {
        // An empty seat list leaves every seat free, so only the PK event drives what the block
        // shows.
        enter(4, "[]");
        RoomPkInfo info = new RoomPkInfo();
        info.setStatus(1);
        info.setFromRoomScore(30);
        info.setToRoomScore(10);
        // The end time is a minute ahead, so the PK is still running when its scores are drawn.
        info.setLocalPkTime(System.currentTimeMillis() + 60_000);

        EventBus.getDefault().post(new PkRoomInfoEvent(info));
        // contentEquals compares against the CharSequence directly, without converting the
        // TextView's text first.
        RoomTestSupport.waitFor(() -> "30".contentEquals(((TextView) micsBlock().findViewById(R.id.tvRedScore)).getText()));

        assertEquals("30", ((TextView) micsBlock().findViewById(R.id.tvRedScore)).getText().toString());
        assertEquals("10", ((TextView) micsBlock().findViewById(R.id.tvBlueScore)).getText().toString());
        assertEquals(View.VISIBLE, micsBlock().findViewById(R.id.clBottom).getVisibility());
    }

    @Test
    public void roomPkMessageShowsBothRoomsSeatsAndTheScoreBar() throws Exception {
        // Singer is seated before the PK starts, so this room's side of the PK view has a known
        // name to find.
        enter(4, SEATED);
        // the server starts a PK with another room (its host on the host seat), this room leading 30 to 10
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":80005,\"roomExterPKInfoBean\":"
                + "{\"status\":1,\"fromRoomId\":" + RoomTestSupport.ROOM_ID + ",\"toRoomId\":777,\"duration\":300,"
                + "\"toRoomType\":4,\"fromRoomScore\":30,\"toRoomScore\":10,\"targetRoomInfo\":{\"micInfo\":"
                + "[{\"userId\":40001,\"userName\":\"Dora\",\"mikeIndex\":-1}]}}}"));
        View pk = micsBlock().findViewById(R.id.clPk);
        assertTrue(RoomTestSupport.waitFor(() -> pk.getVisibility() == View.VISIBLE));

        // While a PK with another room runs, the normal seat rows are GONE and clPk shows both
        // rooms instead.
        assertEquals(View.GONE, micsBlock().findViewById(R.id.id_debris_room_mics_id).getVisibility());
        assertNotNull("this room's seated user", RoomTestSupport.findText(pk, "Singer"));
        assertNotNull("the other room's host", RoomTestSupport.findText(pk, "Dora"));
        // View widths stay zero until a layout pass, so the score bars are measured only after
        // laying the PK view out.
        RoomPlayModeSupport.layout(pk);
        int red = micsBlock().findViewById(R.id.vRedScore).getWidth();
        int blue = micsBlock().findViewById(R.id.vBlueScore).getWidth();
        // This room's 30 against the other room's 10 should give red more than twice blue's width.
        // A strict "greater than" is asserted, not an exact 3 to 1.
        assertTrue(red + " to " + blue, red > 2 * blue);
    }
}
