package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.GiftBeneficiaryDialog;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Sending a gift in the voice room: the bottom bar's gift button opens the gift panel (RoomGiftPanelBlock with its
 * GiftPanelLayout), the user picks a seated user, a gift and a count (GiftNumPopupWindow), and send posts them to the
 * server; then the rules that sending rests on (balance, several receivers, the server's refusal), and how the room
 * shows a gift the server announces (RoomGiftShowBlock's track, the chat row and its GiftBeneficiaryDialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomGiftSendTest {

    private static final String SINGER = "{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
            + "\"user\":{\"uid\":30003,\"userName\":\"Singer\"}}";
    private static final String DANCER = "{\"mikeIndex\":2,\"mikeStatus\":2,\"uid\":40004,\"joinTime\":6,"
            + "\"user\":{\"uid\":40004,\"userName\":\"Dancer\"}}";
    /** Gift 101 Rose (send id 7, 10 coins), the panel's default, and 102 Star (send id 8, 20 coins). */
    private static final String PANEL = "{\"defaultGoodsSendTypeId\":1,\"defaultGoodsSendGoodsId\":101,"
            + "\"goodsSendTypes\":[{\"goodsSendTypeId\":1,\"goodsSendTypeName\":\"Gifts\",\"goodsId\":[101,102]}]}";

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;
    private View panel;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Enters a chat room with these users seated and this coin balance (the gift catalogue stored, the gift endpoints served). */
    private void enter(int balance, String... seated) throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        AppTestSupport.clearGifts();
        AppTestSupport.storeGift("101", "Rose", 7, 10);
        AppTestSupport.storeGift("102", "Star", 8, 20);
        RoomTestSupport.serve("get_gift_info", PANEL);
        RoomTestSupport.serve("voice_gift", "{\"goodsNumInfo\":{\"type\":100,\"num\":800}}");
        RoomTestSupport.serve("voice_gifts", "{\"goodsNumInfo\":{\"type\":100,\"num\":600}}");
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        LocalServer.reply("voice_microphone_list", RoomTestSupport.ok("[" + String.join(",", seated) + "]"));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        GoodsNumCache.getInstance().setItem100Count(balance);
    }

    /** Enters the room as {@link #enter} does and taps the bottom bar's gift button. */
    private void openPanel(int balance, String... seated) throws Exception {
        enter(balance, seated);
        // the bottom bar's gift button (mic seats use the same id)
        View giftButton = activity.findViewById(R.id.id_slice_room_toolbar).findViewById(R.id.iv_item_gift_id);
        giftButton.performClick();
        RoomTestSupport.idleFor(Duration.ofMillis(1200));
        // the gift-exchange panel's block uses the same id: take the gift panel block's own
        panel = activity.findViewById(R.id.block_room_gift_panel_root).findViewById(R.id.chat_gift_panel_id_new);
        assertNotNull("gift panel shown", panel);
        // the panel's gift list comes from the server (get_gift_info)
        assertTrue("gifts listed", RoomTestSupport.waitFor(() -> RoomTestSupport.findText(panel, "Star") != null));
    }

    /** Taps the receiver at this place of the panel's receiver row (0 is "all") unless it is chosen already. */
    private void chooseReceiver(int position, long expectedUid) {
        RecyclerView receivers = panel.findViewById(R.id.rvReceiverSelection);
        RecyclerView.ViewHolder holder = receivers.findViewHolderForAdapterPosition(position);
        assertNotNull("receiver " + position + " listed", holder);
        assertEquals(expectedUid, holder.getItemId());
        if (!holder.itemView.isSelected()) {
            holder.itemView.performClick();
            RoomTestSupport.idle();
        }
    }

    /** Taps the gift with this name. */
    private void tapGift(String name) {
        TextView gift = RoomTestSupport.findText(panel, name);
        assertNotNull(name + " shown in the panel", gift);
        ((View) gift.getParent()).performClick();
        RoomTestSupport.idleFor(Duration.ofMillis(100));
    }

    /** Taps the gift with this name, then picks this count in the count popup. */
    private void chooseGift(String name, int count) {
        tapGift(name);
        panel.findViewById(R.id.llCountInput).performClick();
        RoomTestSupport.idle();
        PopupWindow counts = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull("count popup shown", counts);
        TextView row = RoomTestSupport.findText(counts.getContentView(), String.valueOf(count));
        ((View) row.getParent()).performClick();
        RoomTestSupport.idleFor(Duration.ofMillis(300));
        assertEquals(String.valueOf(count), ((TextView) panel.findViewById(R.id.tvCountInput)).getText().toString());
    }

    private void tapSend() {
        panel.findViewById(R.id.tvSend).performClick();
        RoomTestSupport.idle();
    }

    /** The form fields of a request body. */
    private static Map<String, String> fields(LocalServer.Request request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()) : "");
        }
        return fields;
    }

    /** The latest dialog if it is showing and shows this text, else null. */
    private static TextView inLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : RoomTestSupport.findText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void giftGoesToChosenSeatedUserThroughServer() throws Exception {
        openPanel(1000, SINGER);

        chooseReceiver(1, 30003);
        chooseGift("Star", 10);
        tapSend();

        assertTrue(RoomTestSupport.waitFor(() -> GoodsNumCache.getInstance().getItem100Count() == 800));
        Map<String, String> sent = fields(LocalServer.request("voice_gift"));
        assertEquals("30003", sent.get("uid"));
        assertEquals("8", sent.get("giftId"));
        assertEquals("10", sent.get("num"));
        assertEquals(String.valueOf(RoomTestSupport.ROOM_ID), sent.get("roomId"));
        // sent: the panel closes
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.block_room_gift_panel_root).getVisibility() == View.GONE));
    }

    @Test
    public void allSeatedUsersGetTheGiftInOneRequest() throws Exception {
        openPanel(1000, SINGER, DANCER);

        chooseReceiver(0, 0); // "all" (an empty user)
        chooseGift("Rose", 10);
        tapSend();

        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_gifts") != null));
        Map<String, String> sent = fields(LocalServer.request("voice_gifts"));
        assertEquals("30003,40004", sent.get("uid"));
        assertEquals("7", sent.get("giftId"));
        assertEquals("10", sent.get("num"));
    }

    @Test
    public void balanceTooLowOffersRechargeAndSendsNothing() throws Exception {
        openPanel(100, SINGER);

        chooseReceiver(1, 30003);
        chooseGift("Star", 10); // 200 coins
        tapSend();

        assertNull(LocalServer.request("voice_gift"));
        TextView recharge = inLatestDialog(activity.getString(R.string.go_recharge_s));
        assertNotNull("recharge offered", recharge);
        recharge.performClick();
        RoomTestSupport.idle();
        Intent wallet = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(wallet);
        assertEquals(MyWalletPerActivity.class.getName(), wallet.getComponent().getClassName());
    }

    @Test
    public void serverRefusalIsExplainedAndPanelStaysOpen() throws Exception {
        openPanel(1000, SINGER);
        chooseReceiver(1, 30003);
        chooseGift("Rose", 10);

        LocalServer.reply("voice_gift", RoomTestSupport.error(60028));
        tapSend();
        assertTrue(RoomTestSupport.waitFor(() -> activity.getString(R.string.no_send_gift_to_self)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.block_room_gift_panel_root).getVisibility());

        // the server's own balance check: the recharge offer, as for the local one
        LocalServer.reply("voice_gift", RoomTestSupport.error(60003));
        Thread.sleep(550); // send takes one tap per 500 ms, timed by RxJava's clock (the wall clock)
        tapSend();
        assertTrue(RoomTestSupport.waitFor(() -> inLatestDialog(activity.getString(R.string.go_recharge_s)) != null));
        assertEquals(1000, GoodsNumCache.getInstance().getItem100Count());
    }

    @Test
    public void typedCountIsTakenUpToTheLargestOffered() throws Exception {
        openPanel(1000, SINGER);
        tapGift("Star");
        panel.findViewById(R.id.llCountInput).performClick();
        RoomTestSupport.idle();
        PopupWindow counts = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        TextView other = RoomTestSupport.findText(counts.getContentView(), "其他数量");
        TextView count = panel.findViewById(R.id.tvCountInput);

        ((View) other.getParent()).performClick();
        RoomTestSupport.idle();
        PopupWindow input = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((TextView) input.getContentView().findViewById(R.id.et_des_content_id)).setText("10000");
        input.getContentView().findViewById(R.id.iv_send_id).performClick();
        RoomTestSupport.idle();
        assertEquals("more than the largest offered count (9999) is dropped", "1", count.getText().toString());

        Thread.sleep(1050); // a row takes one tap a second, timed by RxJava's clock (the wall clock)
        ((View) other.getParent()).performClick();
        RoomTestSupport.idle();
        ((TextView) input.getContentView().findViewById(R.id.et_des_content_id)).setText("7");
        input.getContentView().findViewById(R.id.iv_send_id).performClick();
        RoomTestSupport.idleFor(Duration.ofMillis(300));
        assertEquals("7", count.getText().toString());
    }

    @Test
    public void giftToAllSeatedIsShownInTheRoomWithWhatEachReceiverGot() throws Exception {
        enter(1000, SINGER, DANCER);

        // the server tells the room: Singer gave 3 Roses to each seated user
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":11,\"userId\":30003,"
                + "\"toUserIds\":[10001,40004],\"goodsId\":101,\"goodsNum\":3,\"all\":true,\"goodsType\":2,"
                + "\"goodsRevenueNum\":5,\"goodsRevenueTotalNum\":30,\"goodsTotalNum\":6,\"toUserReturn\":["
                + "{\"toUserId\":10001,\"returnCoin\":15},{\"toUserId\":40004,\"returnCoin\":15}],\"message_extern\":["
                + "{\"userId\":30003,\"nickName\":\"Singer\"},{\"userId\":10001,\"nickName\":\"Tester\"},"
                + "{\"userId\":40004,\"nickName\":\"Dancer\"}]}"));
        RoomTestSupport.idleFor(Duration.ofMillis(300));

        // the gift plays on a track over the room (RoomGiftShowBlock) and stays in the room's chat
        assertNotNull("gift track shown", RoomTestSupport.findText(activity.findViewById(R.id.gifshowview_id), "Singer"));
        TextView earned = RoomTestSupport.findText(activity.getWindow().getDecorView(), "+30");
        assertNotNull("gift message shown", earned);
        earned.performClick();
        RoomTestSupport.idle();
        Dialog receivers = ShadowDialog.getLatestDialog();
        assertTrue(receivers instanceof GiftBeneficiaryDialog);
        assertTrue(receivers.isShowing());
        View list = receivers.getWindow().getDecorView();
        assertNotNull(RoomTestSupport.findText(list, "Tester"));
        assertNotNull(RoomTestSupport.findText(list, "Dancer"));
        assertEquals("15", ((TextView) ((View) RoomTestSupport.findText(list, "Dancer").getParent())
                .findViewById(R.id.diamond)).getText().toString());
    }

    @Test
    public void fiveHundredTwentyGiftsRainAtTheirOwnTier() throws Exception {
        enter(1000, SINGER);
        File icon = File.createTempFile("rose", ".png");
        icon.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", icon);
        PresentManager.getInstance().findPresent(101).setGiftIcon(icon.toURI().toString());

        // the server tells the room: Singer gave 520 Roses
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":21,\"userId\":30003,"
                + "\"goodsId\":101,\"goodsNum\":520,\"sendTimes\":1}"));

        // the 520 tier drops 10 icons a batch: a pool of 10 x 1.25 x 2400 / 500 = 60 (the top tier's would be 210)
        ViewGroup rain = activity.findViewById(R.id.emoji_view_falling_view_id);
        assertTrue("rain started", RoomTestSupport.waitFor(() -> rain.getChildCount() > 0));
        assertEquals(60, rain.getChildCount());
    }
}
