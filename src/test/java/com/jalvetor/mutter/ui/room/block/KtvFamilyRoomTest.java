/*
 * Drives a signed-in user into a family KTV room of type 15 through the shared test support, then
 * feeds it room IM messages and checks what the top block and the result card render. JUnit builds
 * a new instance for each test, so each one enters its own room in setup and runs the activity's
 * lifecycle back down in teardown. The song-end helper here is also called by the plain KTV room
 * test, and the song-step helper used here lives there, so the two classes share their message
 * builders.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The family KTV room (room type 15): its top block KtvTopBlock shows the song being sung and gives the singer his
 * controls, and KtvTopEndBlock shows the result card when the song ends (80027); KtvRoomBackgroundBlock lays the
 * stage background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class KtvFamilyRoomTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        // Granted on the shadow application before entering, so that any record-audio permission
        // check made in the room passes without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 15, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // Both blocks appear only after entering; this assertion fails setup unless waitFor
        // reports them present, so no test runs against a room that is only partly built.
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.block_room_ktv_top_root) != null
                && activity.findViewById(R.id.block_room_ktv_top_end_root) != null));
        // the KTV stage background (KtvRoomBackgroundBlock) is laid under it
        assertNotNull(activity.findViewById(R.id.block_room_bg_ktv_root));
    }

    @After
    public void leave() {
        // Still null when setup threw before the room was entered, and then there is nothing to
        // tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The end of a song as the room IM hands it on (command 80027). */
    static void receiveSongEnd(int roomType, String endJson) {
        // The payload's leading brace is cut off and its fields follow the header's trailing
        // comma, so {"a":1} becomes {"commandId":80027,"roomId":…,"roomType":15,"a":1}; the
        // payload must be an object with at least one field.
        String json = "{\"commandId\":80027,\"roomId\":" + RoomTestSupport.ROOM_ID + ",\"roomType\":" + roomType + ","
                + endJson.substring(1);
        RoomTestSupport.receiveRoomMessage(String.valueOf(RoomTestSupport.ROOM_ID), json);
    }

    @Test
    public void singerSeesHisSongAndOpensHisControls() {
        // Step 23 carries the signed-in user's own id, and with it the test expects the top block
        // to show both views checked below.
        KtvRoomTest.receiveSongStep(15, "{\"operateType\":23,\"userId\":" + RoomTestSupport.UID + ",\"nickName\":\""
                + RoomTestSupport.USER_NAME + "\",\"songId\":\"f1\",\"songName\":\"Home\",\"duration\":90000}");
        View top = activity.findViewById(R.id.block_room_ktv_top_root);
        View controls = top.findViewById(R.id.w);
        assertTrue(RoomTestSupport.waitFor(() -> controls.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, top.findViewById(R.id.j).getVisibility());

        controls.performClick();
        RoomTestSupport.idle();
        // getLatestDialog gives whichever dialog was created last, so it is read right after the
        // click and idle.
        Dialog tuning = ShadowDialog.getLatestDialog();
        assertTrue(tuning.isShowing());
        assertEquals(View.VISIBLE, tuning.findViewById(R.id.layoutSingPanel).getVisibility());
    }

    @Test
    public void songEndShowsTheResultCard() {
        View card = activity.findViewById(R.id.block_room_ktv_top_end_root);
        receiveSongEnd(15, "{\"operateType\":41,\"songId\":\"f1\",\"songName\":\"Home\",\"mainUserId\":"
                + RoomTestSupport.GUEST_UID + ",\"mainNickName\":\"Lead\",\"timeStamp\":1,\"currentTimeStamp\":1}");
        // timeStamp and currentTimeStamp are equal, so no time had passed when the message arrived
        // and the card shows its full 7s, checked below.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(card, "《Home》") != null));
        assertNotNull(RoomTestSupport.findText(card, "7s"));
    }

    // ---- rules ----

    @Test
    public void songEndOfAnotherRoomTypeIsDropped() {
        View card = activity.findViewById(R.id.block_room_ktv_top_end_root);
        // Room type 11 is not this room's 15, so the message must be dropped; there is nothing to
        // wait for, so the test idles a fixed 300 ms and then checks that the title never
        // appeared.
        receiveSongEnd(11, "{\"operateType\":41,\"songId\":\"f1\",\"songName\":\"Elsewhere\"}");
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(300));
        assertEquals(null, RoomTestSupport.findText(card, "《Elsewhere》"));
    }
}
