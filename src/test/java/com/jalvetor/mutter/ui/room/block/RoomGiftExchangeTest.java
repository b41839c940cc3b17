/*
 * Walks the room's gift exchange through RoomActivity under Robolectric, with LocalServer
 * answering. openPanelForGuest does the shared setup: it stores two gifts and serves the gift and
 * room endpoints. It then enters the room, opens the exchange tool, picks the guest and selects
 * Star, filling the activity and block fields. One test checks the exchange_goods form and that
 * the panel closes. The other makes the server refuse and checks that the recharge offer appears
 * while the panel stays open.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.RoomExchangeGiftUserDialog;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The room's gift exchange: the tools dialog's exchange tool (121) opens RoomExchangeGiftUserDialog, the chosen
 * user opens the exchange panel (RoomGiftExchangePanelBlock with its GiftExchangePanelLayout), and the chosen gift
 * is exchanged for that user through the server (exchange_goods).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomGiftExchangeTest {

    // These three fields are set in openPanelForGuest, so each test calls it before reading them.
    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;
    private View block;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // Splits a form body on "&" and each pair on its first "=", URL-decoding only values. For
    // "type=0&num=1" it gives type→0 and num→1; a pair without "=" maps to "", and a repeated key
    // keeps its last value.
    private static Map<String, String> fields(LocalServer.Request request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()) : "");
        }
        return fields;
    }

    private static void tap(View root, String text) {
        View item = RoomTestSupport.findText(root, text);
        assertNotNull(text + " shown", item);
        // Climbs from the text view to the nearest ancestor that has a click listener, since the
        // label itself may not handle clicks.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Idles 100 ms so work posted by the click runs before the caller checks the result.
        RoomTestSupport.idleFor(Duration.ofMillis(100));
    }

    /**
     * Enters the room, opens the tools dialog's exchange tool, picks the guest in the user dialog and returns the
     * exchange panel once it shows with Star picked.
     */
    private View openPanelForGuest() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        AppTestSupport.clearGifts();
        // Rose is 101 and Star is 102; the served category lists both, and the exchange is
        // expected to send Star's 102 as exchangeId.
        AppTestSupport.storeGift("101", "Rose", 7, 10);
        AppTestSupport.storeGift("102", "Star", 8, 20);
        // the exchange panel's categories (get_gift_info, type 1)
        RoomTestSupport.serve("get_gift_info", "[{\"goodsSendTypeId\":1,\"goodsSendTypeName\":\"Gifts\",\"goodsId\":[101,102]}]");
        // The default success reply; balanceRefusalOffersRechargeAndPanelStaysOpen overrides it
        // with an error before sending.
        RoomTestSupport.serve("exchange_goods", "\"\"");
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        block = activity.findViewById(R.id.block_room_gift_exchange_panel_root);
        // The panel must be hidden before the tool is chosen, so that showing it later is caused
        // by the user pick.
        assertTrue(block.getVisibility() != View.VISIBLE);

        // the toolbar's more button lists the exchange tool
        RoomTestSupport.serve("get_room_toolbar_list", "[{\"toolbarClassId\":1,\"toolbarClassName\":\"Fun\",\"toolbarPlayList\":["
                + "{\"toolbarPlayId\":1,\"toolbarClassId\":1,\"toolbarPlayType\":121,\"toolbarPlayKey\":\"\","
                + "\"toolbarPlayName\":\"Exchange\",\"toolbarPlayIcon\":\"\",\"toolbarPlayIsAllScreen\":0,\"toolbarPlayState\":1,"
                + "\"toolbarPlaySort\":1,\"roomTypeShow\":\"\",\"userTypeShow\":\"\",\"createTime\":0}]}]");
        // The toolbar list is served just above this tap, after the room is already entered.
        activity.findViewById(R.id.iv_more_func_id).performClick();
        RoomTestSupport.idle();
        Dialog tools = ShadowDialog.getLatestDialog();
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(tools.getWindow().getDecorView(), "Exchange") != null));
        tap(tools.getWindow().getDecorView(), "Exchange");

        // the user dialog lists the room's users (voice_user_list) but the signed-in one
        Dialog users = ShadowDialog.getLatestDialog();
        assertTrue(users instanceof RoomExchangeGiftUserDialog);
        View userList = users.getWindow().getDecorView();
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(userList, RoomTestSupport.GUEST_NAME) != null));
        // The signed-in user's own name must be absent from the list.
        assertNull(RoomTestSupport.findText(userList, RoomTestSupport.USER_NAME));
        tap(userList, RoomTestSupport.GUEST_NAME);
        // Picking a user closes the user dialog.
        assertTrue(!users.isShowing());

        // the exchange panel shows; the user picks Star
        assertTrue(RoomTestSupport.waitFor(() -> block.getVisibility() == View.VISIBLE));
        View panel = block.findViewById(R.id.chat_gift_panel_id_new);
        assertTrue("gifts listed", RoomTestSupport.waitFor(() -> RoomTestSupport.findText(panel, "Star") != null));
        tap(panel, "Star");
        return panel;
    }

    @Test
    public void giftIsExchangedForTheUserChosenInTheToolsDialog() throws Exception {
        View panel = openPanelForGuest();
        panel.findViewById(R.id.tvSend).performClick();
        RoomTestSupport.idle();

        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("exchange_goods") != null));
        Map<String, String> sent = fields(LocalServer.request("exchange_goods"));
        // Nothing in the flow changes the count, so num is expected to be 1.
        assertEquals("0", sent.get("type"));
        assertEquals("1", sent.get("num"));
        assertEquals("102", sent.get("exchangeId"));
        assertEquals(String.valueOf(RoomTestSupport.ROOM_ID), sent.get("roomId"));
        assertEquals(String.valueOf(RoomTestSupport.ROOM_TYPE), sent.get("roomType"));
        // userInfos is only checked to contain the guest's uid as a substring; its format is not
        // parsed.
        assertTrue(sent.get("userInfos"), sent.get("userInfos").contains(String.valueOf(RoomTestSupport.GUEST_UID)));
        // exchanged: the panel closes
        assertTrue(RoomTestSupport.waitFor(() -> block.getVisibility() != View.VISIBLE));
    }

    @Test
    public void balanceRefusalOffersRechargeAndPanelStaysOpen() throws Exception {
        View panel = openPanelForGuest();
        // The error reply is set after the panel is open, so it applies only to this send.
        LocalServer.reply("exchange_goods", RoomTestSupport.error(60003));
        panel.findViewById(R.id.tvSend).performClick();
        RoomTestSupport.idle();

        // a coin gift (not from the package): the recharge offer, not the package-limit toast
        assertTrue(RoomTestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && RoomTestSupport.findText(dialog.getWindow().getDecorView(), activity.getString(R.string.go_recharge_s)) != null;
        }));
        // After the refusal the block stays visible, so the user can retry.
        assertEquals(View.VISIBLE, block.getVisibility());
    }
}
