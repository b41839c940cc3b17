/*
 * Robolectric tests that enter a type-7 room with tag 300 through RoomPlayModeSupport, give
 * get_combat_team a scripted reply, and then poll the combat block's views and the local server's
 * request log until the expected state appears. Each test sets the team reply inside the set-up
 * callback, so the room's first load already sees it. The disband test later swaps that reply, so
 * the load that follows the room message returns no team.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Cooperative combat's rules: a room without a team shows free seats, a refused start shows the server's reason,
 * and a disbanded team tells its members and is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomCombatRulesTest {

    private ActivityController<RoomActivity> controller;

    // Runs after each test; the null check covers a test that failed before the controller was
    // set.
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // The callback first registers get_combat_team through serve and then sets its reply to
    // teamReply. serveMore adds any further endpoints while the callback still runs, before the
    // room is entered.
    private RoomActivity enter(String teamReply, Runnable serveMore) throws Exception {
        controller = RoomPlayModeSupport.enter(7, ",\"tagIds\":[300]", () -> {
            RoomTestSupport.serve("get_combat_team", "[]");
            LocalServer.reply("get_combat_team", teamReply);
            serveMore.run();
        });
        return controller.get();
    }

    // Counts, depth first, the TextViews under root (root included) whose text equals text
    // exactly. A ViewGroup's children are all searched, so three matching seat labels in a list
    // give 3.
    private static int count(View root, String text) {
        int n = 0;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            n++;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                n += count(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void roomWithoutTeamShowsThreeFreeSeats() throws Exception {
        // the server has no team for the room: a success without data
        RoomActivity activity = enter(RoomTestSupport.error(0), () -> { });
        // The team block of the room's seats; its recycler view holds the team's seats.
        View team = activity.findViewById(R.id.block_room_mics_combat_root);
        assertTrue(RoomTestSupport.waitFor(() -> {
            // Laying out again on each poll makes the recycler view place rows bound since the
            // last poll before they are counted.
            RoomPlayModeSupport.layout(team);
            // Exactly three, not at least three: with no team data, every seat of the three-seat
            // team is free.
            return count(team.findViewById(R.id.recyclerview), "虚位以待") == 3;
        }));
        // no team of the user's: the create button
        assertEquals("创建", ((TextView) activity.findViewById(R.id.teamStart)).getText().toString());
    }

    @Test
    public void refusedStartShowsTheServersReason() throws Exception {
        // The team lists the signed-in user alone, first in the list, so the user gets the start
        // button. start_play answers with code 40088 and a message.
        RoomActivity activity = enter(RoomTestSupport.ok("[{\"uid\":" + RoomTestSupport.UID + ",\"userName\":\"Tester\"}]"),
                () -> {
                    RoomTestSupport.serve("start_play", "{}");
                    LocalServer.reply("start_play", "{\"code\":40088,\"retMsg\":\"Team not full\"}");
                });
        TextView start = activity.findViewById(R.id.teamStart);
        // The click waits until the button reads 开车, the state in which it sends start_play.
        assertTrue(RoomTestSupport.waitFor(() -> "开车".contentEquals(start.getText())));
        start.performClick();
        // String.valueOf turns the toast's CharSequence (or null) into a String, so equals
        // compares text.
        assertTrue(RoomTestSupport.waitFor(() -> "Team not full".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }

    @Test
    public void disbandedTeamTellsItsMembersAndIsLoadedAgain() throws Exception {
        // The guest is listed first and the user second, so the user is a member of the guest's
        // team.
        RoomActivity activity = enter(RoomTestSupport.ok("[{\"uid\":" + RoomTestSupport.GUEST_UID + ",\"userName\":\"Guest\"},"
                + "{\"uid\":" + RoomTestSupport.UID + ",\"userName\":\"Tester\"}]"), () -> { });
        View team = activity.findViewById(R.id.block_room_mics_combat_root);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(team, "Guest") != null));
        // Counts the get_combat_team requests made so far, so that the load after the disband
        // message can be told from the first one.
        int loads = 0;
        for (LocalServer.Request r : LocalServer.requests()) {
            if (r.path.equals("get_combat_team")) {
                loads++;
            }
        }

        // the captain disbands: the server tells the room, the team is gone
        LocalServer.reply("get_combat_team", RoomTestSupport.error(0));
        // The message lists both members in teamUserIds, so the signed-in user is among those it
        // addresses.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":80009,\"operationType\":-1,"
                + "\"teamUserIds\":[" + RoomTestSupport.GUEST_UID + "," + RoomTestSupport.UID + "]}"));
        // Checked without polling, so the toast must already be up when arriveInRoom returns.
        assertEquals("您的车队已被解散", ShadowToast.getTextOfLatestToast());
        // The lambda needs an effectively final copy, because loads was reassigned in the loop.
        final int before = loads;
        assertTrue(RoomTestSupport.waitFor(() -> {
            int n = 0;
            for (LocalServer.Request r : LocalServer.requests()) {
                if (r.path.equals("get_combat_team")) {
                    n++;
                }
            }
            return n > before;
        }));
        // After the reload answers with no team, the guest's name must leave the seats.
        assertTrue(RoomTestSupport.waitFor(() -> {
            RoomPlayModeSupport.layout(team);
            return RoomTestSupport.findText(team.findViewById(R.id.recyclerview), "Guest") == null;
        }));
        // The emptied seats show the free-seat label again.
        assertNotNull(RoomTestSupport.findText(team.findViewById(R.id.recyclerview), "虚位以待"));
    }
}
