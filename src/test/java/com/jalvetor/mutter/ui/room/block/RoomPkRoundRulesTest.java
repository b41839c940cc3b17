/*
 * Enters a type 3 room through RoomPlayModeSupport with two users seated and drives a PK round
 * with room messages built by RoomPkRoundTest.pkState. It checks the draw marks, the refusal toast
 * shown to the owner, and that the ground is hidden after a refusal. groundOfRunningRound injects
 * a running state (status 1) for a one-second round and waits for the ground to show, so each rule
 * starts from a visible round. The begin-refusal test goes through the create panel instead, with
 * room_begin_pk answered by an error code.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
 * A PK round's rules: a draw marks both sides equal, a refused PK is told to the room's owner and put away, a
 * refused begin shows the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomPkRoundRulesTest {

    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // begin is used as both the round's start and the message's send time; the round lasts one
    // second.
    private View groundOfRunningRound(String extraRoomFields, long begin) throws Exception {
        controller = RoomPlayModeSupport.enter(3, extraRoomFields, () ->
                LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(RoomPkRoundTest.TWO_SEATED)));
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(
                RoomPkRoundTest.pkState(1, 0, 0, begin, 1, begin)));
        View ground = controller.get().findViewById(R.id.block_pk_ground_root);
        assertTrue(RoomTestSupport.waitFor(() -> ground.getVisibility() == View.VISIBLE));
        return ground;
    }

    @Test
    public void drawMarksBothSidesEqual() throws Exception {
        long begin = System.currentTimeMillis();
        View ground = groundOfRunningRound("", begin);
        // Waits until more than two seconds have passed since begin, so the one-second round has
        // run out locally before the final state arrives.
        RoomTestSupport.waitFor(() -> System.currentTimeMillis() > begin + 2000);
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(
                RoomPkRoundTest.pkState(4, 20, 20, begin, 1, begin + 1000)));
        assertEquals(View.VISIBLE, ground.findViewById(R.id.ivEqualRed).getVisibility());
        assertEquals(View.VISIBLE, ground.findViewById(R.id.ivEqualBlue).getVisibility());
        assertEquals(View.GONE, ground.findViewById(R.id.ivWinRed).getVisibility());
        assertEquals(View.GONE, ground.findViewById(R.id.ivWinBlue).getVisibility());
    }

    @Test
    public void refusedPkIsToldToTheOwnerAndPutAway() throws Exception {
        long begin = System.currentTimeMillis();
        // the signed-in user owns the room
        View ground = groundOfRunningRound(RoomOmiaiTest.OWNED, begin);
        // The refusal is status 2 with a message field inserted just before "pkType":1. The owner
        // must see that message as a toast.
        String refused = RoomPkRoundTest.pkState(2, 0, 0, begin, 1, begin)
                .replace("\"pkType\":1", "\"message\":\"Blue refused the PK\",\"pkType\":1");
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage(refused));
        assertEquals("Blue refused the PK", ShadowToast.getTextOfLatestToast());
        // After the refusal the ground is put away; it may not happen at once, so the test polls.
        assertTrue(RoomTestSupport.waitFor(() -> ground.getVisibility() != View.VISIBLE));
    }

    @Test
    public void refusedBeginShowsTheServersReason() throws Exception {
        controller = RoomPlayModeSupport.enter(3, "", () -> {
            LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(RoomPkRoundTest.TWO_SEATED));
            // serve registers the endpoint, then reply is meant to replace its answer with error
            // 40123 and the given retMsg.
            RoomTestSupport.serve("room_begin_pk", "{}");
            LocalServer.reply("room_begin_pk", "{\"code\":40123,\"retMsg\":\"PK is closed tonight\"}");
        });
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.jalvetor.mutter.ui.room.event.CreatePkEvent());
        View create = controller.get().findViewById(R.id.block_room_create_pk_root);
        androidx.recyclerview.widget.RecyclerView players = create.findViewById(R.id.rvSelection);
        // RecyclerView creates children only on layout, so each poll lays it out before counting.
        // A visible second avatar means both seated users are bound.
        assertTrue(RoomTestSupport.waitFor(() -> {
            RoomPlayModeSupport.layout(players);
            return players.getChildCount() >= 2
                    && players.getChildAt(1).findViewById(R.id.ivAvatar).getVisibility() == View.VISIBLE;
        }));
        players.getChildAt(0).performClick();
        players.getChildAt(1).performClick();
        // The first two players are picked as red and blue before confirming.
        create.findViewById(R.id.tvConfirm).performClick();

        assertTrue(RoomTestSupport.waitFor(() -> "PK is closed tonight".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        View ground = controller.get().findViewById(R.id.block_pk_ground_root);
        // A refused begin must leave the ground hidden.
        assertTrue(ground.getVisibility() != View.VISIBLE);
    }
}
