/*
 * Enters a room of type 4 through RoomTestSupport and checks where the two gift runway views are
 * placed. While the room opens, System.err is sent to a buffer so the test can confirm that no
 * ClassCastException was printed. It then compares each runway's top margin with a dp offset below
 * the status bar, converted back to pixels. The err field keeps the original stream so tearDown
 * can put it back even when the test fails before its own restore.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The gift runways (RoomGiftShowBlock's GiftShowPreView): a room of type 4, 5 or 6 moves them where its seats leave room. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomGiftTracksTest {

    private ActivityController<RoomActivity> controller;
    // Captured when the test instance is built, before any test swaps System.err, so it always
    // holds the stream to restore.
    private PrintStream err = System.err;

    @After
    public void tearDown() {
        // Restored first, before the activity is torn down, so shutdown logging reaches the real
        // stream rather than the test's buffer.
        System.setErr(err);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tenSeatRoomPutsTheRunwaysUnderItsSeats() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so every line printed while the room opens is in the buffer by the time
        // it is read below.
        System.setErr(new PrintStream(printed, true));
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 4, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        RoomActivity activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.fl_gift_runway_1_id) != null));
        // Restored before asserting so that later output goes to the real stream; the captured
        // text still serves as the failure message.
        System.setErr(err);
        assertFalse(printed.toString(), printed.toString().contains("ClassCastException"));
        // the ten-seat room's margins, in dp under the status bar: the upper runway at 285, the lower at 333
        float statusBar = DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
        // The status bar height is read in pixels and turned into dp, added to the dp margin, then
        // converted back. For example, a 24 dp bar puts the upper runway at dp2px(309f) and the
        // lower one at dp2px(357f).
        assertEquals(DisplayUtils.dp2px(285f + statusBar), topMargin(activity.findViewById(R.id.fl_gift_runway_1_id)));
        assertEquals(DisplayUtils.dp2px(333f + statusBar), topMargin(activity.findViewById(R.id.fl_runway_gift_2_id)));
    }

    // Casts to margin params, so a runway whose parent gives other params would throw here instead
    // of failing the assert.
    private static int topMargin(View view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }
}
