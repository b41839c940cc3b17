/*
 * Drives the fans-convening entry of a room's more menu against a local server. openMenu does the
 * shared setup in order. It serves the fans count before signing in, enters the room, optionally
 * takes a seat by clicking the last clickable seat view, and opens the more menu. conveneFans then
 * clicks the menu entry and returns the dialog it opens. The tests read the join request's body,
 * the latest toast and the dialog state, and leave walks the room activity down its lifecycle.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "Convene fans" in the room's more menu: offered to a user on a seat, it asks the server to call the fans in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomCallFansDialogTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;
    // Title of the menu entry, read from the app's strings once the room activity exists. The menu
    // is searched for this text.
    private String entryTitle;

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Signs in (the sign-in loads the fans count), enters the room, takes a seat if asked and opens the more menu. */
    private View openMenu(boolean takeSeat) throws Exception {
        RoomTestSupport.setUp();
        // The audio recording permission is granted before the room opens, so it is already held
        // when a seat is taken below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.serve("call_fans_count_info", "{\"current\":5,\"total\":9}");
        RoomTestSupport.signIn();
        // Waits until sign-in has asked for the fans count, so that request is done before the
        // room is entered.
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("call_fans_count_info") != null));
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        entryTitle = activity.getString(R.string.convene_fans_title);
        if (takeSeat) {
            RoomTestSupport.serve("voice_microphone_up", "2");
            java.util.List<View> seats = new java.util.ArrayList<>();
            collect(activity.findViewById(R.id.block_room_mics_root), seats);
            // collect walks the view tree depth first, so the last view in the list is the last
            // clickable seat in layout order.
            seats.get(seats.size() - 1).performClick();
            assertTrue(RoomTestSupport.waitFor(() -> RoomController.getInstance().isSelfOnMic()));
        }
        // Lets half a second of posted work run in the room before the more menu is opened.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(500));
        activity.findViewById(R.id.iv_right_more_id).performClick();
        RoomTestSupport.idle();
        return activity.findViewById(R.id.block_room_menu_root);
    }

    // Gathers, depth first, every view under the given one whose id is the seat position id and
    // which has a click listener. Seat views without a listener are skipped.
    private static void collect(View view, java.util.List<View> seats) {
        if (view.getId() == R.id.iv_music_position_id && view.hasOnClickListeners()) {
            seats.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), seats);
            }
        }
    }

    private Dialog conveneFans() throws Exception {
        View menu = openMenu(true);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(menu, entryTitle) != null));
        View item = RoomTestSupport.findText(menu, entryTitle);
        // The entry's text view need not be the clickable one, so the loop climbs parents until it
        // reaches a view with a click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallFansDialog2);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void convenedFansAreCalledToThisRoom() throws Exception {
        Dialog dialog = conveneFans();
        RoomTestSupport.serve("call_fans_join_room", "{\"current\":0,\"total\":9}");
        dialog.findViewById(com.jalvetor.mutter.R.id.tv_ok).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("call_fans_join_room") != null));
        String body = LocalServer.request("call_fans_join_room").body;
        // The body must name the room entered as num and carry password=0.
        assertTrue(body, body.contains("num=" + RoomTestSupport.ROOM_ID));
        assertTrue(body, body.contains("password=0"));
        assertTrue(RoomTestSupport.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void refusedCallShowsTheServersReason() throws Exception {
        Dialog dialog = conveneFans();
        RoomTestSupport.serve("call_fans_join_room", "{}");
        // The raw reply set after serve gives the call an error with code 42001, and the test
        // expects its extData text as the toast.
        LocalServer.reply("call_fans_join_room", "{\"code\":42001,\"extData\":\"already called today\"}");
        dialog.findViewById(com.jalvetor.mutter.R.id.tv_ok).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> "already called today".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void userOffTheSeatsIsNotOfferedToConveneFans() throws Exception {
        View menu = openMenu(false);
        // Waits a further half second, so a late menu entry would have appeared before its absence
        // is checked.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(500));
        assertNull(RoomTestSupport.findText(menu, entryTitle));
    }
}
