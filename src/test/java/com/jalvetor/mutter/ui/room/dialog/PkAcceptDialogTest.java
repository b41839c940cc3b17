/*
 * Checks the PK acceptance dialog of a room against a local server. Each test enters a signed-in
 * room in setUp and then posts a RoomPkInfo on the default EventBus as the invitation. It drains
 * the main looper and only then builds the dialog and calls checkAndShow, so the invitation must
 * be posted before the dialog is made. Accepting is traced to the update-status request that the
 * local server records, and tearDown walks the activity down its lifecycle.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "accept another PK" dialog of a room: the PK invitation comes in through the IM, accepting answers the server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = {"com.umeng"})
public class PkAcceptDialogTest {

    private RoomActivity activity;
    // Kept so tearDown can pause, stop and destroy the same activity. It stays null if setUp fails
    // before entering the room, which the null check in tearDown allows for.
    private org.robolectric.android.controller.ActivityController<RoomActivity> controller;

    /** Leaves the room screen as the user does, so no room window outlives the test. */
    @org.junit.After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 4, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // Serves an empty reply for the status update up front, so the request made on accepting
        // gets an answer and the test can read what was sent.
        RoomTestSupport.serve("room_exter_pk_update_status", "{}");
    }

    /** A PK invitation as the IM hands it on: waiting for an answer (status 0) for this many seconds. */
    private static void invite(int seconds) {
        RoomPkInfo info = new RoomPkInfo();
        info.setStatus(0);
        info.setDuration(seconds);
        info.setFromRoomId(3003);
        info.setToRoomId(RoomTestSupport.ROOM_ID);
        EventBus.getDefault().post(info);
        // Runs the posted work on the main looper, so the invitation has been handled before the
        // caller builds a dialog.
        RoomTestSupport.idle();
    }

    @Test
    public void acceptingSendsAcceptStatus() {
        invite(30);
        PkAcceptDialog dialog = new PkAcceptDialog(activity);
        dialog.checkAndShow();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tvAnotherOne).performClick();
        // The request goes out after the click, so the test polls the local server until it has
        // recorded one before reading it.
        RoomTestSupport.waitFor(() -> LocalServer.request("room_exter_pk_update_status") != null);

        LocalServer.Request request = LocalServer.request("room_exter_pk_update_status");
        assertNotNull(request);
        // status=1 is the accepting answer, as distinct from the waiting status 0 that invite
        // posts.
        assertTrue(request.body, request.body.contains("status=1"));
        assertTrue(request.body, request.body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invitationShowsBothRoomsNames() {
        RoomPkInfo info = new RoomPkInfo();
        info.setStatus(0);
        info.setDuration(30);
        info.setFromRoomId(3003);
        info.setToRoomId(RoomTestSupport.ROOM_ID);
        info.setSourceRoomInfo(new com.jalvetor.mutter.ui.room.bean.RoomInfo());
        info.getSourceRoomInfo().setRoomTitle("Blue Moon");
        info.setTargetRoomInfo(new com.jalvetor.mutter.ui.room.bean.RoomInfo());
        info.getTargetRoomInfo().setRoomTitle("Red Sun");
        EventBus.getDefault().post(info);
        RoomTestSupport.idle();
        PkAcceptDialog dialog = new PkAcceptDialog(activity);
        dialog.checkAndShow();
        assertTrue(dialog.isShowing());
        assertNotNull(RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Blue Moon"));
        assertNotNull(RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Red Sun"));
    }

    @Test
    public void expiredInvitationIsNotShown() {
        // A duration of 0 seconds leaves nothing to wait for, and checkAndShow must then not show
        // the dialog.
        invite(0);
        PkAcceptDialog dialog = new PkAcceptDialog(activity);
        dialog.checkAndShow();
        assertFalse(dialog.isShowing());
    }
}
