/*
 * Robolectric tests of a type-4 room's seat countdown panel. openPanel enters the room with a
 * guest whose countdown runs on seat 1, posts a CountDownEvent on the EventBus and waits for the
 * panel to show. While the panel is open the seats show tvSelectDown pickers, which are gathered
 * by walking the mics block's view tree. Picking a seat, choosing a time and confirming sends
 * voice_microphone_time_start; the stop button, shown once a seat with a running countdown is
 * picked, sends voice_microphone_time_end. The tests check the form body and that the panel
 * closed, or, on cancel or with no pick, that no start was asked for.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.CountDownEvent;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat countdown of a boss room (type 4, RoomCountDownBlock): the room's menu opens the countdown panel, a
 * seat is picked on the seats and a time chosen, and the server is asked to start the seat's countdown (or to
 * stop the one that runs on the seat).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomGameMicCountDownTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The guest on seat 1, whose countdown runs for another 30 s. */
    private static final String COUNTING_GUEST = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
            + "\"countDownTime\":30000,\"user\":{\"uid\":30003,\"userName\":\"Guest\"}}]";

    private View openPanel() throws Exception {
        // The empty string adds no room fields. The callback sets the guest's seat list and
        // empty-object replies for both countdown endpoints before the room loads.
        controller = RoomPlayModeSupport.enter(4, "", () -> {
            LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(COUNTING_GUEST));
            RoomTestSupport.serve("voice_microphone_time_start", "{}");
            RoomTestSupport.serve("voice_microphone_time_end", "{}");
        });
        activity = controller.get();
        // the room's function menu opens the countdown panel
        EventBus.getDefault().post(new CountDownEvent());
        View panel = activity.findViewById(R.id.block_room_count_down_root);
        assertTrue(RoomTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE));
        return panel;
    }

    /** The seats' "pick for countdown" labels, shown while the panel is open. */
    private List<View> seatPickers() {
        List<View> found = new ArrayList<>();
        // Searches only the mics block's seat grid, so other views with the same id elsewhere
        // don't count.
        collect(activity.findViewById(R.id.block_room_mics_root).findViewById(R.id.id_debris_room_mics_id), found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        // Only visible pickers are collected, so a seat whose picker hides once picked drops out
        // of the count.
        if (view.getId() == R.id.tvSelectDown && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void pickedSeatGetsTheChosenCountdown() throws Exception {
        View panel = openPanel();
        List<View> pickers = seatPickers();
        // More than one picker, so index 1 exists below.
        assertTrue("seats offer the countdown", pickers.size() > 1);

        pickers.get(1).performClick();
        // The picked seat's picker hides, leaving one fewer visible.
        assertEquals(pickers.size() - 1, seatPickers().size());
        // tvTime1 is the time that turns into time=60000 (60 s in ms) in the request.
        panel.findViewById(R.id.tvTime1).performClick();
        panel.findViewById(R.id.tvOk).performClick();

        RoomTestSupport.waitFor(() -> LocalServer.request("voice_microphone_time_start") != null);
        LocalServer.Request start = LocalServer.request("voice_microphone_time_start");
        assertNotNull("countdown asked for", start);
        assertTrue(start.body, start.body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertTrue(start.body, start.body.contains("roomType=4"));
        // Only the field's presence is checked, not which seat index the second picker maps to.
        assertTrue(start.body, start.body.contains("mikeIndex="));
        assertTrue(start.body, start.body.contains("time=60000"));
        assertTrue(RoomTestSupport.waitFor(() -> panel.getVisibility() != View.VISIBLE));
    }

    @Test
    public void runningCountdownOfAPickedSeatIsStopped() throws Exception {
        View panel = openPanel();
        // Scans every seat for the label Guest; if several match, the last one wins.
        View guestSeat = null;
        ViewGroup rows = activity.findViewById(R.id.block_room_mics_root).findViewById(R.id.id_debris_room_mics_id);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                // findViewById returns null for a child without a name label, hence the null
                // check.
                android.widget.TextView name = row.getChildAt(i).findViewById(R.id.tv_mic_name_id);
                if (name != null && "Guest".contentEquals(name.getText())) {
                    guestSeat = row.getChildAt(i);
                }
            }
        }
        assertNotNull("guest seated", guestSeat);
        View stop = panel.findViewById(R.id.tvCancelMic);
        // Stop stays hidden until a seat with a running countdown is picked.
        assertEquals(View.GONE, stop.getVisibility());

        guestSeat.findViewById(R.id.tvSelectDown).performClick();
        // Checked right after the click without polling, so the button must show at once.
        assertEquals(View.VISIBLE, stop.getVisibility());
        stop.performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_microphone_time_end") != null);
        LocalServer.Request end = LocalServer.request("voice_microphone_time_end");
        assertNotNull("stop asked for", end);
        // mikeIndex=1 is the guest's seat in COUNTING_GUEST.
        assertTrue(end.body, end.body.contains("mikeIndex=1") && end.body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertTrue(RoomTestSupport.waitFor(() -> panel.getVisibility() != View.VISIBLE));
    }

    @Test
    public void cancelPutsThePanelAway() throws Exception {
        View panel = openPanel();
        panel.findViewById(R.id.tvCancel).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> panel.getVisibility() != View.VISIBLE));
        assertTrue(LocalServer.request("voice_microphone_time_start") == null);
    }

    @Test
    public void noSeatPickedAsksForOne() throws Exception {
        View panel = openPanel();
        panel.findViewById(R.id.tvOk).performClick();
        // Drains the looper so the toast is posted before it is read.
        RoomTestSupport.idle();
        assertEquals(activity.getString(R.string.select_mic), ShadowToast.getTextOfLatestToast());
        // With no pick, the panel stays open and asks for a seat instead of sending.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(LocalServer.request("voice_microphone_time_start") == null);
    }
}
