/*
 * Tests a room's lucky bag against a local server: the bag the room loads on entering, opening it,
 * and the bag offer announced by a command 80061 system message. enter serves an open bag before
 * entering the room. It then waits until the room has asked for the bag and shows the bag's time
 * block. tapBag clicks the bag and checks the open request, and announceBagOffer dispatches the
 * message and returns the offer dialog. The tests read the latest dialog and toast to see how each
 * server reply is handled.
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
import com.jalvetor.mutter.f.m1.message.system.SystemMessageHandler;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The room's lucky bag: the bag icon the room shows, opening it, and the bag offer the IM announces. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomLuckyBagDialogTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        // An open bag (state 1) in the room: the room asks for it when it opens.
        RoomTestSupport.serve("room_luck_bag_info", "{\"luckBagId\":\"bag-9\",\"luckBagLevel\":2,\"luckBagState\":1}");
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // Polls until the info request has been made and the bag's time block is on screen, so the
        // bag can be clicked.
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("room_luck_bag_info") != null
                && activity.findViewById(R.id.block_room_lucky_bag_time_root).isShown()));
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    private void tapBag(String openReply) {
        LocalServer.reply("room_luck_bag_open", openReply);
        // Also maps the open request's name to the same path on the local server, so the request
        // reaches the reply set just above.
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("room_luck_bag_open", "room_luck_bag_open"));
        activity.findViewById(R.id.clickArea).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("room_luck_bag_open") != null));
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(300));
        String body = LocalServer.request("room_luck_bag_open").body;
        // The open request names the bag by bag-9, the luckBagId served in enter, and the room by
        // ROOM_ID.
        assertTrue(body, body.contains("luckBagId=bag-9"));
        assertTrue(body, body.contains("roomId=" + RoomTestSupport.ROOM_ID));
    }

    @Test
    public void tappingTheBagOpensItAndShowsTheResult() {
        tapBag(RoomTestSupport.ok("{\"goodsType\":100,\"receiveCoins\":88}"));
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyBagSuccessDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the coins won show once the bag's opening animation (roomluckybag/svga_lucky2.svga) has played
        TextView coins = ShadowDialog.getLatestDialog().findViewById(R.id.tvCoinNum);
        // Polls the coin view until it is shown with the receiveCoins value 88 followed by the
        // suffix the test expects.
        assertTrue(RoomTestSupport.waitFor(() -> coins.isShown() && "88金币".equals(coins.getText().toString())));
    }

    @Test
    public void bagAlreadyTakenStillShowsTheResultDialog() {
        // Code 41128 is an error reply, yet the result dialog is still expected.
        tapBag(RoomTestSupport.error(41128));
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyBagSuccessDialog));
    }

    @Test
    public void otherRefusalShowsTheServersMessageAndNoDialog() {
        // For code 50001, the retMsg text is shown as the toast and no result dialog opens.
        tapBag("{\"code\":50001,\"retMsg\":\"bag closed\"}");
        assertTrue(RoomTestSupport.waitFor(() -> "bag closed".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LuckyBagSuccessDialog);
    }

    private Dialog announceBagOffer(boolean unlocked, int boughtToday) {
        // Offer settings: payMoney 6 for rechargeEarnCoin 600 coins, and todayBuyTimes from the
        // caller against a dayBuyTimesLimit of 3. They also carry unlockFlag as given, with its
        // unLockText, and rechargeNo r-1.
        RoomTestSupport.serve("room_luck_bag_setting", "{\"luckBagText\":\"Spring bag\",\"rechargeText\":\"Top up\","
                + "\"rechargeEarnCoin\":600,\"payMoney\":6,\"todayBuyTimes\":" + boughtToday + ",\"dayBuyTimesLimit\":3,"
                + "\"unlockFlag\":" + unlocked + ",\"unLockText\":\"Reach level 3\",\"rechargeNo\":\"r-1\",\"rechargeType\":1}");
        String json = "{\"commandId\":80061}";
        new SystemMessageHandler().dispatch(new BaseSystemMessage(json.getBytes(StandardCharsets.UTF_8)));
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LuckyBagDialog);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Spring bag") != null));
        // The offer dialog asks for its settings with the current room's id in the query.
        assertTrue(LocalServer.request("room_luck_bag_setting").query.contains("roomId=" + RoomTestSupport.ROOM_ID));
        return dialog;
    }

    @Test
    public void bagOfferShowsThePriceAndTodaysPurchases() {
        Dialog dialog = announceBagOffer(true, 1);
        View root = dialog.getWindow().getDecorView();
        assertNotNull(RoomTestSupport.findText(root, "600金币"));
        assertNotNull(RoomTestSupport.findText(root, "6元"));
        // The purchase count is shown as todayBuyTimes over dayBuyTimesLimit, which is 1 over 3
        // here.
        assertNotNull(RoomTestSupport.findText(root, "今日购买次数1/3"));
    }

    @Test
    public void bagOfferRefusesABuyOverTheDailyLimit() {
        // With 3 bought against a limit of 3, confirming must show the limit toast, and the offer
        // must stay the latest dialog.
        Dialog dialog = announceBagOffer(true, 3);
        dialog.findViewById(R.id.clConfirm).performClick();
        RoomTestSupport.idle();
        assertEquals("每日购买次数已达上限", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void lockedBagOfferTellsWhatUnlocksIt() {
        // With unlockFlag false, confirming shows the unLockText as the toast instead of going on
        // to buy.
        Dialog dialog = announceBagOffer(false, 0);
        dialog.findViewById(R.id.clConfirm).performClick();
        RoomTestSupport.idle();
        assertEquals("Reach level 3", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void alipayInTheBagOffersPayDialogCreatesTheOrder() {
        Dialog dialog = announceBagOffer(true, 1);
        RoomTestSupport.serve("recharge_create", "{\"out_trade_no\":\"T7\",\"rechargePlatform\":\"adapay_ali_app\",\"pay_info\":\"q\"}");
        dialog.findViewById(R.id.clConfirm).performClick();
        RoomTestSupport.idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof com.jalvetor.mutter.ui.personalcenter.dialog.PayTypeDialog);
        pay.findViewById(R.id.llDialogPayTypeAli).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("recharge_create") != null));
        String body = LocalServer.request("recharge_create").body;
        // The order request must carry target=3 and the offer's rechargeNo r-1 as
        // rechargeProductId.
        assertTrue(body, body.contains("target=3") && body.contains("rechargeProductId=r-1"));
    }
}
