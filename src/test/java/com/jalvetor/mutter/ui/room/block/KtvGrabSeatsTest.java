/*
 * Enters a grab-song room of type 16 with a chosen reply to the seat request and checks how the
 * seats block reacts. Setup is a helper and not a @Before method, because each test must register
 * its own voice_microphone_up reply before the room is entered. Entering is what sends that
 * request. One test answers with a seat id and expects the user seated and named in the block; the
 * other answers with an error code and expects a toast, with the user left unseated.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The grab-song room's seats (KtvGrabMicsBlock, room type 16): with free seats, entering the room asks the server
 * for one, so the newcomer can join the round.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class KtvGrabSeatsTest {

    private ActivityController<RoomActivity> controller;

    @After
    public void leave() {
        // Still null when a test failed inside enter before the room was entered.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private RoomActivity enter(String upMicReply) throws Exception {
        RoomTestSupport.setUp();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 16, RoomTestSupport.ROOM_TITLE);
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("voice_microphone_up", "voice_microphone_up"));
        // Registered before enterRoom, because entering the room sends the seat request; a reply
        // added afterwards would come too late.
        LocalServer.reply("voice_microphone_up", upMicReply);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        RoomActivity activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // Setup fails unless waitFor reports the seats block built.
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.block_room_mics_ktv_grab_root) != null));
        return activity;
    }

    @Test
    public void enteringWithFreeSeatsTakesOne() throws Exception {
        // ok("3") answers with seat 3, so the controller must then report 3 and the seats block
        // must show the user's name.
        RoomActivity activity = enter(RoomTestSupport.ok("3"));
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_microphone_up") != null));
        assertTrue(RoomTestSupport.waitFor(() -> RoomController.getInstance().getMyMicId() == 3));
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(
                activity.findViewById(R.id.block_room_mics_ktv_grab_root), RoomTestSupport.USER_NAME) != null));
    }

    // ---- rules ----

    @Test
    public void fullSeatsAreToldAndLeaveTheUserListening() throws Exception {
        // Error 40029 stands for full seats here: the user must get the mics_is_full toast, keep
        // seat 0 and still see the seats block.
        RoomActivity activity = enter(RoomTestSupport.error(40029));
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_microphone_up") != null));
        assertTrue(RoomTestSupport.waitFor(() -> activity.getString(R.string.mics_is_full).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, RoomController.getInstance().getMyMicId());
        assertNotNull(activity.findViewById(R.id.block_room_mics_ktv_grab_root));
    }
}
