/*
 * Tests what happens on entering a voice room, using RoomTestSupport to serve room info and join
 * replies from the local server and to open RoomActivity. A refused join or an unknown room must
 * finish the screen and leave the controller out of any room. Entering the current room again must
 * reopen the screen single-top without new room-info requests. A room served without a title must
 * survive a long press on its name. countRequests counts recorded requests by exact path to tell
 * whether new requests were made.
 */
package com.jalvetor.mutter.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The room entry's rules: refused joins close the room screen, entering the current room again makes no new join. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomEntryTest {

    // Kept so the application's shadow can be asked which service or activity was started.
    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The test support is set up before signing in, and both run before each test.
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
    }

    @Test
    public void fullRoomRefusalClosesTheRoomScreen() {
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        // The room info is served normally, and only the join is answered with error 40006.
        LocalServer.reply("voice_join", RoomTestSupport.error(40006));
        RoomActivity activity = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID).get();
        // Finishing happens after the reply is handled, so the test polls isFinishing instead of
        // checking once.
        assertTrue(RoomTestSupport.waitFor(activity::isFinishing));
        assertFalse(RoomController.getInstance().isInRoom());
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        // getNextStartedService returns null when no service was started, so this shows no room
        // service was started after the refusal.
        assertNull("no room service without a room", service);
    }

    @Test
    public void unknownRoomRefusalClosesTheRoomScreen() {
        // Here the room info request itself fails with 40032, so the flow is expected to stop
        // before any join request.
        LocalServer.reply("voice_info", RoomTestSupport.error(40032));
        RoomActivity activity = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID).get();
        assertTrue(RoomTestSupport.waitFor(activity::isFinishing));
        assertFalse(RoomController.getInstance().isInRoom());
        assertNull("no join after a refused room", LocalServer.request("voice_join"));
    }

    @Test
    public void enteringTheCurrentRoomAgainReopensItWithoutANewJoin() {
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        RoomActivity room = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID).get();
        assertTrue(RoomController.getInstance().isInRoom());
        // The voice_info count before re-entering is the baseline: re-entering the same room must
        // not add to it.
        int joins = countRequests("voice_info");
        RoomNavigator.joinRoom(room, RoomTestSupport.ROOM_ID, 0, "");
        Intent reopen = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), reopen.getComponent().getClassName());
        // FLAG_ACTIVITY_SINGLE_TOP lets an existing room screen at the top take the intent instead
        // of a new one being created.
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // Idling lets any posted work run, so a late room-info request would show up in the count.
        RoomTestSupport.idle();
        assertEquals(joins, countRequests("voice_info"));
        assertEquals(RoomTestSupport.ROOM_ID, RoomController.getInstance().getRoomId());
    }

    /** A room the server names without a title: a long press on its name leaves the room screen as it is. */
    @Test
    public void longPressOnTheNameOfARoomWithoutTitleKeepsTheScreen() {
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        String room = RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        // The title is cut out along with its trailing comma so the JSON stays valid, for example
        // {"a":1,"roomTitle":"T","b":2} becomes {"a":1,"b":2}.
        LocalServer.reply("voice_info", RoomTestSupport.ok(room.replace("\"roomTitle\":\"" + RoomTestSupport.ROOM_TITLE + "\",", "")));
        RoomActivity activity = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID).get();
        assertTrue(RoomController.getInstance().isInRoom());
        activity.findViewById(R.id.ll_room_name).performLongClick();
        RoomTestSupport.idle();
        assertFalse(activity.isFinishing());
    }

    // Scans every recorded request and counts exact path matches; a path with no requests gives 0.
    private static int countRequests(String path) {
        int n = 0;
        for (LocalServer.Request request : LocalServer.requests()) {
            if (request.path.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
