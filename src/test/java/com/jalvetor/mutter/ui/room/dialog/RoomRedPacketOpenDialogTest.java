/*
 * Enters a room and pushes a room message with command 80003 through redPacket, then checks what
 * the red packet shows. openedDialog waits until the latest dialog is of the expected class and
 * showing. openRequest waits for the room_red_pack_open request and checks that it names packet
 * rp-1 and the room. Each test stubs the open reply first, then taps the open control and checks
 * one outcome: the coins text, the header animation, the error text, the rocket dialog's disabled
 * button, a countdown for a packet not yet due, or the takers list.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** Opening a red packet in the room: the room's red packet message (80003) opens the dialog that takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomRedPacketOpenDialogTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    /** The room's red packet message: the packet's state (1 = open now) and kind (1 = coins, 2 = rocket). */
    private static void redPacket(int type, int status, long startsIn) {
        // startTime is now plus startsIn, measured against the same currentTime. So 0 makes the
        // packet due at once, and 65_000 puts it 65 seconds away.
        long now = System.currentTimeMillis();
        String json = "{\"commandId\":80003,\"roomId\":" + RoomTestSupport.ROOM_ID + ",\"id\":\"rp-1\",\"userName\":\"Sender\",\"roomName\":\"" + RoomTestSupport.ROOM_TITLE + "\","
                + "\"redPackType\":" + type + ",\"status\":" + status + ",\"userOpenStatus\":1,\"redPackNum\":1,"
                + "\"currentTime\":" + now + ",\"startTime\":" + (now + startsIn) + "}";
        RoomTestSupport.receiveRoomMessage(String.valueOf(RoomTestSupport.ROOM_ID), json);
        RoomTestSupport.idle();
    }

    private static Dialog openedDialog(Class<?> type) {
        // Waits on the class, because the message is handled asynchronously and an earlier dialog
        // may still be the latest.
        assertTrue(RoomTestSupport.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String openRequest() {
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("room_red_pack_open") != null));
        String query = LocalServer.request("room_red_pack_open").query;
        assertTrue(query, query.contains("id=rp-1"));
        assertTrue(query, query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        return query;
    }

    @Test
    public void openRedPacketIsTakenAndShowsTheCoinsWon() {
        RoomTestSupport.serve("room_red_pack_open", "{\"money\":50}");
        redPacket(1, 1, 0);
        Dialog dialog = openedDialog(RoomRedOpenDialog.class);
        assertNotNull(RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Sender"));
        dialog.findViewById(R.id.ivOpen).performClick();
        openRequest();
        TextView coins = dialog.findViewById(R.id.tvCoin);
        // The reply's money 50 is shown as "+50个".
        assertTrue(RoomTestSupport.waitFor(() -> "+50个".equals(coins.getText().toString())));
        assertEquals("领取成功", ((TextView) dialog.findViewById(R.id.tvOpenTitle)).getText().toString());
    }

    @Test
    public void openedPacketsSecondHeaderEndsUpShowingTheSender() {
        RoomTestSupport.serve("room_red_pack_open", "{\"money\":50}");
        redPacket(1, 1, 0);
        Dialog dialog = openedDialog(RoomRedOpenDialog.class);
        dialog.findViewById(R.id.ivOpen).performClick();
        openRequest();
        View header = dialog.findViewById(R.id.rlTop2);
        // the flip, then the first header slides out and the second slides in (800 ms each)
        assertTrue(RoomTestSupport.waitFor(() -> header.getVisibility() == View.VISIBLE && header.getTranslationY() == 0f));
        // An alpha of 1 confirms that the second header ended fully visible.
        assertEquals(1f, header.getAlpha(), 0f);
    }

    @Test
    public void redPacketAlreadyEmptiedSaysTooSlow() {
        RoomTestSupport.serve("room_red_pack_open", "{}");
        // The error reply replaces the success stub, so the open fails with this code and tvCoin
        // shows the failure text.
        LocalServer.reply("room_red_pack_open", RoomTestSupport.error(41000));
        redPacket(1, 1, 0);
        Dialog dialog = openedDialog(RoomRedOpenDialog.class);
        dialog.findViewById(R.id.ivOpen).performClick();
        openRequest();
        TextView coins = dialog.findViewById(R.id.tvCoin);
        assertTrue(RoomTestSupport.waitFor(() -> "手慢啦".equals(coins.getText().toString())));
    }

    @Test
    public void rocketRedPacketOpensWithItsOwnDialog() {
        RoomTestSupport.serve("room_red_pack_open", "{\"money\":30}");
        redPacket(2, 1, 0);
        Dialog dialog = openedDialog(RoomRocketRedOpenDialog.class);
        dialog.findViewById(R.id.vwOpen).performClick();
        // The result comes back through Call.enqueue, whose callback Retrofit hands to the main thread only on a
        // device (its Android platform); under Robolectric it runs on OkHttp's thread, so only the request is checked.
        openRequest();
        // The tap disables vwOpen at once, so this holds even though the result callback is not
        // awaited.
        assertFalse("one open per tap", dialog.findViewById(R.id.vwOpen).isEnabled());
    }

    @Test
    public void redPacketNotYetDueShowsTheCountdownAndNoDialog() {
        // Status 0 and due in 65 seconds: the countdown starts near 01:05, and the "01:0" prefix
        // accepts 01:00 to 01:09.
        redPacket(1, 0, 65_000);
        TextView time = activity.findViewById(R.id.tvTime);
        assertTrue(RoomTestSupport.waitFor(() -> time.getVisibility() == View.VISIBLE && time.getText().toString().startsWith("01:0")));
        // A packet that is not yet due shows no open dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RoomRedOpenDialog);
    }

    @Test
    public void takersListShowsEachTakerAndWhatTheyTook() {
        RoomTestSupport.serve("room_red_pack_open", "{\"money\":50}");
        // money comes as a string here; the row shows it with the 个 suffix, as in "20个".
        RoomTestSupport.serve("room_red_pack_log", "[{\"userName\":\"Lucky\",\"money\":\"20\"},{\"userName\":\"Sunny\",\"money\":\"30\"}]");
        redPacket(1, 1, 0);
        Dialog dialog = openedDialog(RoomRedOpenDialog.class);
        // tvLook opens the takers list, which is fed by the room_red_pack_log reply.
        dialog.findViewById(R.id.tvLook).performClick();
        View list = dialog.findViewById(R.id.rcList);
        // each taker is a row of the list (the row layout was empty, so binding a taker failed)
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "Sunny") != null));
        assertNotNull(RoomTestSupport.findText(list, "20个"));
    }
}
