/*
 * Checks the QR code entry of a room entered with type 5. enterWithCode maps the get_room_qrcode
 * address and stubs its reply before signing in and entering. It then waits until the room has
 * asked for the code with its room id and returns the entry view. One test answers with a code and
 * expects the entry to become visible and open a QrCodeDialog that holds that URL. The other
 * answers null and expects the entry to be gone.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The nine-seat room's QR code entry: shown when the server has a code for the room, it opens the code dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomQrCodeDialogTest {

    // Passed to serveRoom in place of the default ROOM_TYPE. Entering a room of this type is what
    // makes it ask the server for a code.
    private static final int NINE_SEAT_ROOM_TYPE = 5;
    private ActivityController<RoomActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private View enterWithCode(String reply) throws Exception {
        RoomTestSupport.setUp();
        // The address is mapped before the room is entered, and mapping the key to itself makes
        // the request path match the stub name that LocalServer replies to.
        UrlUtils.putHostUrls(Collections.singletonMap("get_room_qrcode", "get_room_qrcode"));
        LocalServer.reply("get_room_qrcode", reply);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, NINE_SEAT_ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        assertTrue(RoomController.getInstance().isInRoom());
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("get_room_qrcode") != null));
        // The query must name the room, so the code is asked for the room just entered.
        assertTrue(LocalServer.request("get_room_qrcode").query.contains(String.valueOf(RoomTestSupport.ROOM_ID)));
        // Leaves time for the reply to be handled before the entry view is returned; the tests
        // still wait on its visibility.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(200));
        return controller.get().findViewById(R.id.CLQRCode);
    }

    @Test
    public void roomCodeEntryOpensTheCodeDialog() throws Exception {
        View entry = enterWithCode(RoomTestSupport.ok("{\"goodsId\":7,\"qrCodeUrl\":\"qr/2001.png\",\"roomId\":" + RoomTestSupport.ROOM_ID + "}"));
        assertTrue(RoomTestSupport.waitFor(() -> entry.getVisibility() == View.VISIBLE));
        entry.performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QrCodeDialog);
        assertTrue(dialog.isShowing());
        assertEquals("qr/2001.png", ((QrCodeDialog) dialog).getQrCode().getQrCodeUrl());
    }

    @Test
    public void roomWithoutCodeHidesTheEntry() throws Exception {
        // A null data payload means the server has no code for the room, so the entry must end up
        // GONE rather than just stay hidden.
        View entry = enterWithCode(RoomTestSupport.ok("null"));
        assertTrue(RoomTestSupport.waitFor(() -> entry.getVisibility() == View.GONE));
    }
}
