/*
 * Robolectric tests of a type-7 room's combat team and of the type-8 play room. Each test enters
 * through RoomPlayModeSupport with scripted replies, clicks the team block's buttons, and reads
 * back the requests the local server received. The order of members in the team reply decides the
 * user's role. Listed first, the user sees ★创建组队 and 开车; listed second, the user sees ★加入组队, 下车
 * and no start button, and the exit request names the first member as captainId. The move to the
 * play room is checked through the application shadow's queue of started activities.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Cooperative combat (room type 7): the room's team is loaded and shown under the seats, the captain starts the
 * run ("开车"), and the system's "team matched" message moves the team into the play room; a member gets off the
 * team, and off the play room (type 8), which closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomCombatTest {

    /** The room's tag: 300 -> a team of three. */
    private static final String TAG = ",\"tagIds\":[300]";

    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // Builds one member's JSON object by concatenation; the name goes in as it is, so it must hold
    // no quote or backslash.
    private static String member(int uid, String name) {
        return "{\"uid\":" + uid + ",\"userName\":\"" + name + "\",\"avatar\":\"a.png\"}";
    }

    // Serves the given team, plus empty-object replies for start_play and exit_team, so the clicks
    // under test get an answer.
    private RoomActivity enterWithTeam(String teamJson) throws Exception {
        controller = RoomPlayModeSupport.enter(7, TAG, () -> {
            RoomTestSupport.serve("get_combat_team", teamJson);
            RoomTestSupport.serve("start_play", "{}");
            RoomTestSupport.serve("exit_team", "{}");
        });
        return controller.get();
    }

    // Looks the button up afresh on each call, so a polling lambda reads whatever view the
    // activity holds at that moment.
    private static TextView teamStart(RoomActivity activity) {
        return activity.findViewById(R.id.teamStart);
    }

    @Test
    public void captainStartsTheRunAndTheMatchedTeamMovesToThePlayRoom() throws Exception {
        // The user is listed first, so the user is the captain.
        RoomActivity activity = enterWithTeam("[" + member(RoomTestSupport.UID, RoomTestSupport.USER_NAME) + ","
                + member(RoomTestSupport.GUEST_UID, RoomTestSupport.GUEST_NAME) + "]");
        View team = activity.findViewById(R.id.block_room_mics_combat_root);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(team, RoomTestSupport.GUEST_NAME) != null));
        // Two members in a team of three leave one seat free.
        assertNotNull("the free third seat", RoomTestSupport.findText(team, "虚位以待"));
        assertEquals("★创建组队", ((TextView) team.findViewById(R.id.title)).getText().toString());
        // Polls until the button reads 开车; the assertEquals after it fails the test if the wait
        // ran out.
        RoomTestSupport.waitFor(() -> teamStart(activity) != null && "开车".contentEquals(teamStart(activity).getText()));
        assertEquals("开车", teamStart(activity).getText().toString());

        teamStart(activity).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("start_play") != null);
        LocalServer.Request start = LocalServer.request("start_play");
        assertNotNull("start request sent", start);
        // roomNo may travel in the query string or the form body, so both are joined before the
        // search, and both are shown if it fails.
        assertTrue(start.query + " " + start.body, (start.query + start.body).contains("roomNo=" + RoomTestSupport.ROOM_ID));

        // the server has matched the team with a play room: the system says so in the room
        int playRoom = 4004;
        // Room 4004 is served as a type-8 room, so the message below has a room to open.
        RoomTestSupport.serveRoom(playRoom, 8, "Play");
        // Cleared so that getNextStartedActivity afterwards returns only an activity started by
        // the message, not one queued while entering.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.systemMessage(
                "{\"commandId\":80011,\"playRoomId\":" + playRoom + "}"));
        // Drains the main looper, so the activity start the message triggers has run before the
        // queue is read.
        RoomTestSupport.idle();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("play room opened", next);
        assertEquals(RoomActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void memberSeesTheTeamAndGetsOff() throws Exception {
        // The guest is listed first, so the guest is the captain and the user a member.
        RoomActivity activity = enterWithTeam("[" + member(RoomTestSupport.GUEST_UID, RoomTestSupport.GUEST_NAME) + ","
                + member(RoomTestSupport.UID, RoomTestSupport.USER_NAME) + "]");
        View team = activity.findViewById(R.id.block_room_mics_combat_root);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(team, RoomTestSupport.GUEST_NAME) != null));
        assertEquals("★加入组队", ((TextView) team.findViewById(R.id.title)).getText().toString());
        TextView off = activity.findViewById(R.id.teamDestory);
        assertEquals("下车", off.getText().toString());
        assertEquals(View.GONE, teamStart(activity).getVisibility());

        off.performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("exit_team") != null);
        LocalServer.Request exit = LocalServer.request("exit_team");
        assertNotNull("exit request sent", exit);
        // captainId is the first member's uid, here the guest's.
        assertTrue(exit.query + " " + exit.body, (exit.query + exit.body).contains("captainId=" + RoomTestSupport.GUEST_UID));
    }

    @Test
    public void memberOfAPlayRoomGetsOffAndLeavesTheRoom() throws Exception {
        // the play room (type 8) the team was moved to: its seats, and "下车" for a member
        controller = RoomPlayModeSupport.enter(8, TAG, null);
        RoomActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.block_room_mics_root));
        TextView off = activity.findViewById(R.id.teamDestory);
        assertTrue(RoomTestSupport.waitFor(() -> "下车".contentEquals(off.getText())));
        assertEquals(View.GONE, teamStart(activity).getVisibility());

        off.performClick();
        // Getting off in the play room finishes the activity, and the controller no longer reports
        // a room.
        assertTrue(RoomTestSupport.waitFor(activity::isFinishing));
        assertTrue(!com.jalvetor.mutter.manager.RoomController.getInstance().isInRoom());
    }
}
