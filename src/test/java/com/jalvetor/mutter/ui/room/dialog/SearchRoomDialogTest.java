/*
 * Exercises the PK flow between two rooms under Robolectric. setUp enters a room of type 4 and
 * queues replies for the PK history (one room, OTHER_ROOM), the duration options (one 300-second
 * default) and the PK start. The first test opens the search dialog and taps the launch text. It
 * then waits for the duration dialog's list to bind, confirms, and checks the start request's
 * body. The second test checks that dragging an empty duration list leaves its dialog open.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The room PK search: a room picked from the list, then the PK duration, sends the PK invitation. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = {"com.umeng"})
public class SearchRoomDialogTest {

    // roomNo of the single history entry served in setUp.
    private static final int OTHER_ROOM = 3003;

    private org.robolectric.android.controller.ActivityController<RoomActivity> controller;

    /** Leaves the room screen as the user does, so no room window outlives the test. */
    @After
    public void tearDown() {
        // null when setUp failed before entering, so teardown does not throw over that failure.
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
        // The history reply holds one room, whose row carries the launch text the first test taps.
        RoomTestSupport.serve("roomExterPkHistory", "{\"data\":[{\"roomNo\":" + OTHER_ROOM
                + ",\"roomTitle\":\"Other room\",\"isMicPrimaryOn\":true,\"pkStatus\":false,\"canLaunchExterPK\":true}]}");
        // One option with defaultOption true, so confirming without touching the list sends
        // pkCount=300, as the last assert expects.
        RoomTestSupport.serve("get_pk_time_config", "{\"beginPkConfig\":[{\"seconds\":300,\"desc\":\"5 min\",\"defaultOption\":true}]}");
        RoomTestSupport.serve("room_exter_pk_begin", "{}");
    }

    @Test
    public void pickingARoomAndConfirmingTheDurationSendsThePkInvitation() {
        // What the room's PK entrance button does (RoomPkEntranceBlock).
        SearchRoomDialog search = new SearchRoomDialog(controller.get());
        search.show();
        // The history loads asynchronously, so the launch text is polled for in the dialog's decor
        // view.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(search.getWindow().getDecorView(), "发起PK") != null));
        TextView launch = RoomTestSupport.findText(search.getWindow().getDecorView(), "发起PK");
        launch.performClick();

        // Waits for the newest dialog to be the duration dialog and for its list to have an
        // adapter, so the options are bound before confirming.
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchRoomTimeDialog
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.roomRecycler)).getAdapter() != null));
        Dialog time = ShadowDialog.getLatestDialog();
        // The click sends the start request asynchronously; it is polled for below.
        time.findViewById(R.id.ivPk).performClick();

        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("room_exter_pk_begin") != null));
        LocalServer.Request request = LocalServer.request("room_exter_pk_begin");
        assertNotNull(request);
        // The form body must carry the current room's number, ROOM_ID, and the default's 300
        // seconds.
        assertTrue(request.body, request.body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertTrue(request.body, request.body.contains("pkCount=300"));
    }

    @Test
    public void swipingAnEmptyDurationPickerKeepsItOpen() {
        // Overrides the setUp reply with an empty option list, so the picker binds an adapter with
        // nothing in it.
        RoomTestSupport.serve("get_pk_time_config", "{\"beginPkConfig\":[]}");
        SearchRoomTimeDialog time = new SearchRoomTimeDialog(controller.get());
        time.show();
        RecyclerView picker = time.findViewById(R.id.roomRecycler);
        assertTrue(RoomTestSupport.waitFor(() -> picker.getAdapter() != null));
        // the user drags the empty picker up and lets go (no edge glow: this androidx.core lacks the pull glow that
        // RecyclerView calls)
        picker.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);
        // Down, move and up share one downTime and step 100 px upward at a time, from y 300 to 200
        // to 100 over 100 ms: a drag over an empty list.
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 300, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        // A second of idle lets anything the release set off run before isShowing is checked.
        RoomTestSupport.idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(time.isShowing());
    }
}
