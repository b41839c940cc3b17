/*
 * Exercises the auction room (type 13) end to end under Robolectric, with a local server returning
 * canned replies. Tests enter the room through enter, or straight through
 * RoomPlayModeSupport.enter when the user must own the room. They click the auction controls,
 * operate the dialogs that open, and read the form-encoded request bodies the server recorded.
 * Room messages and EventBus events stand in for server pushes, letting tests check the result
 * animation and the agree request. storeAuctionGift is shared with RoomAuctionRulesTest, so both
 * suites see the same gift data.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.AuctionApplyInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionApplyDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionGiftDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionMyApplyDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionSendGiftDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionSettingDialog;
import com.jalvetor.mutter.ui.room.event.AuctionApplyUpMicEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The auction room (type 13): a listener applies to be auctioned (the setting dialog from "申请上拍"), and a
 * bidder sends the auction gift to the user being auctioned on seat 1 (the bid dialog), and an applicant takes
 * their application back ("我的申请"), the host takes an application up; the end of an auction shows its winner;
 * an application may carry a gift picked from the auction's gift panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomAuctionTest {

    /** The guest sits on seat 1, the seat of the user being auctioned. */
    private static final String GUEST_ON_SEAT_1 = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
            + "\"user\":{\"uid\":30003,\"userName\":\"Guest\"}}]";

    // Set by enter, or directly by the host tests. tearDown destroys it after each test.
    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The auction gift (goods 101, sent as 7, 10 coins each) in the goods tables, as the goods sync stores it. */
    static void storeAuctionGift() {
        // Clearing first leaves goods 101 as the only stored gift. That is why the gift panel test
        // can find the rose by its name alone.
        AppTestSupport.clearGifts();
        AppTestSupport.storeGift("101", "Rose", 7, 10);
    }

    // Unlike the rules suite's enter, this one does not serve voice_auction_setting_content. Tests
    // that open the setting dialog serve it themselves through serveMore.
    private RoomActivity enter(String auctionJson, Runnable serveMore) throws Exception {
        controller = RoomPlayModeSupport.enter(13, "", () -> {
            LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(GUEST_ON_SEAT_1));
            RoomTestSupport.serve("voice_auction_room_info", auctionJson);
            RoomTestSupport.serve("voice_auction_apply_list", "[]");
            serveMore.run();
        });
        storeAuctionGift();
        RoomActivity activity = controller.get();
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_auction_apply_list") != null);
        RoomTestSupport.idle();
        return activity;
    }

    @Test
    public void listenerAppliesToBeAuctioned() throws Exception {
        RoomActivity activity = enter("{\"processStep\":0}", () -> {
            RoomTestSupport.serve("voice_auction_setting_content", "{\"auctionGoodsIds\":[101]}");
            RoomTestSupport.serve("voice_auction_setting_apply", "{}");
        });
        TextView apply = activity.findViewById(R.id.tvAuctionBiddingSetting);
        // With processStep 0 and an empty apply list, the control shows the apply label. Waiting
        // for it confirms the auction data has been applied to the view.
        assertTrue(RoomTestSupport.waitFor(() -> "申请上拍".contentEquals(apply.getText())));

        apply.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuctionSettingDialog));
        Dialog setting = ShadowDialog.getLatestDialog();
        assertTrue(setting.isShowing());
        ((EditText) setting.findViewById(R.id.etContent)).setText("Sing");
        setting.findViewById(R.id.confirmView).performClick();
        // The wait is not asserted. The assertNotNull below reports a missing request.
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_auction_setting_apply") != null);

        LocalServer.Request request = LocalServer.request("voice_auction_setting_apply");
        assertNotNull("application sent", request);
        // The request body is form-encoded, so each field appears as name=value.
        assertTrue(request.body, request.body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertTrue(request.body, request.body.contains("content=Sing"));
        // The setting dialog closes only after the apply call succeeds.
        assertTrue(RoomTestSupport.waitFor(() -> !setting.isShowing()));
    }

    @Test
    public void bidderSendsTheAuctionGiftToSeatOne() throws Exception {
        RoomActivity activity = enter("{\"processStep\":2,\"goodsId\":101,\"content\":\"Sing\"}", () -> {
            // A send record for the signed-in user with totalNum 0, so the bid dialog starts from
            // no previous sends.
            RoomTestSupport.serve("voice_auction_send_record", "{\"userId\":" + RoomTestSupport.UID + ",\"totalNum\":0}");
            RoomTestSupport.serve("voice_auction_send_gifts", "{\"sendTimes\":1}");
        });

        activity.findViewById(R.id.tvAuctionBidding).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuctionSendGiftDialog));
        AuctionSendGiftDialog bid = (AuctionSendGiftDialog) ShadowDialog.getLatestDialog();
        assertTrue(bid.isShowing());
        // The bid targets whoever the microphone reply put on seat 1.
        assertEquals(RoomTestSupport.GUEST_UID, bid.getTargetUser().getUid());
        // "10" comes from the price of 10 given to the rose in storeAuctionGift.
        assertEquals("10金币", ((TextView) bid.findViewById(R.id.priceText1)).getText().toString());

        bid.findViewById(R.id.btnSend1).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_auction_send_gifts") != null);
        LocalServer.Request request = LocalServer.request("voice_auction_send_gifts");
        assertNotNull("auction gift sent", request);
        assertTrue(request.body, request.body.contains("uid=" + RoomTestSupport.GUEST_UID));
        assertTrue(request.body, request.body.contains("roomId=" + RoomTestSupport.ROOM_ID));
        // one receiver uid; the sender goes as sendUid, as the other gift endpoints name it
        assertEquals(request.body, 1, request.body.split("(^|&)uid=", -1).length - 1);
        // The split above counts only uid= at the start or after "&". In
        // "uid=30003&sendUid=1&roomId=5", sendUid= is preceded by "d", so the split gives 2
        // pieces, which means one match.
        assertTrue(request.body, request.body.contains("sendUid="));
    }

    @Test
    public void listenerCancelsTheirApplication() throws Exception {
        RoomActivity activity = enter("{\"processStep\":0}", () -> {
            RoomTestSupport.serve("voice_auction_apply_handler", "{}");
            // This reply replaces the empty apply list. With this one entry, the control's label
            // becomes the one waited for below.
            LocalServer.reply("voice_auction_apply_list", RoomTestSupport.ok("[{\"applyId\":\"a-9\","
                    + "\"applyUserName\":\"Tester\",\"auctionContent\":\"Sing\"}]"));
        });
        TextView mine = activity.findViewById(R.id.tvAuctionBiddingSetting);
        assertTrue(RoomTestSupport.waitFor(() -> "我的申请".contentEquals(mine.getText())));

        mine.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuctionMyApplyDialog));
        Dialog applications = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = applications.findViewById(R.id.rvDialogAuctionMyApply);
        assertTrue(RoomTestSupport.waitFor(() -> {
            // The list is laid out on each poll, so its child count reflects the adapter's data.
            RoomPlayModeSupport.layout(list);
            return list.getChildCount() == 1;
        }));
        assertEquals("Sing", ((TextView) list.getChildAt(0).findViewById(R.id.auctionContent)).getText().toString());
        // The row's button does not cancel at once. It opens a ConfirmDialog, and tv_save_info_id
        // is that dialog's confirm view.
        list.getChildAt(0).findViewById(R.id.applyButton).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_info_id).performClick();

        RoomTestSupport.waitFor(() -> LocalServer.request("voice_auction_apply_handler") != null);
        LocalServer.Request cancel = LocalServer.request("voice_auction_apply_handler");
        assertNotNull("cancel sent", cancel);
        // The cancel carries the applyId from the list reply and the room number.
        assertTrue(cancel.body, cancel.body.contains("applyId=a-9") && cancel.body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertTrue(RoomTestSupport.waitFor(() -> !applications.isShowing()));
        // The toast is checked after the dialog closes, so it is the cancel's confirmation.
        assertEquals(activity.getString(R.string.auction_cancel_s), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void auctionEndShowsTheWinner() throws Exception {
        // No extra replies: this test needs only the room in auction step 2.
        RoomActivity activity = enter("{\"processStep\":2,\"goodsId\":101}", () -> { });
        View result = activity.findViewById(R.id.layoutResult);
        assertNotNull("auction animation layer", result);

        // the server ends the auction in the room: the guest has won the signed-in user's auction
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":80020,\"processStep\":2,"
                + "\"isSuccess\":true,\"goodsId\":101,\"totalGoodsNum\":5,\"nickName\":\"Tester\","
                + "\"toNickName\":\"Guest\",\"auctionContent\":\"Sing\",\"dealTime\":1700000000000}"));
        // 1400 ms later the result layer is showing. After a further 3000 ms, 4400 ms in all, it
        // must be gone again.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(1400));
        assertEquals(View.VISIBLE, result.getVisibility());
        // The winner line puts toNickName ("Guest") first and nickName ("Tester") second.
        assertEquals("Guest 拍得 Tester", ((TextView) activity.findViewById(R.id.tvWinner)).getText().toString());
        // "X5" is built from totalGoodsNum 5.
        assertEquals("X5", ((TextView) activity.findViewById(R.id.tvGoodsNum)).getText().toString());
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(3000));
        assertEquals(View.GONE, result.getVisibility());
    }

    @Test
    public void hostTakesAnApplicationUp() throws Exception {
        // the signed-in user owns the room and takes the host seat
        controller = RoomPlayModeSupport.enter(13, ",\"uid\":" + RoomTestSupport.UID, () -> {
            // Replying -1 to the seat request seats the owner at mic id -1, which the wait below
            // checks.
            RoomTestSupport.serve("voice_microphone_up", "-1");
            RoomTestSupport.serve("voice_auction_room_info", "{\"processStep\":0}");
            RoomTestSupport.serve("voice_auction_apply_list", "[{\"applyId\":\"a-7\",\"applyUserId\":30003,"
                    + "\"applyUserName\":\"Guest\",\"auctionContent\":\"Dance\"}]");
            RoomTestSupport.serve("voice_auction_apply_handler", "{}");
        });
        RoomActivity activity = controller.get();
        assertTrue("host seated", RoomTestSupport.waitFor(() ->
                com.jalvetor.mutter.manager.RoomController.getInstance().getMyMicId() == -1));

        // For the seated owner, the same control opens AuctionApplyDialog, the list of other
        // users' applications, instead of the setting dialog.
        activity.findViewById(R.id.tvAuctionBiddingSetting).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuctionApplyDialog));
        Dialog applications = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = applications.findViewById(R.id.rvDialogAuctionApply);
        assertTrue(RoomTestSupport.waitFor(() -> {
            RoomPlayModeSupport.layout(list);
            return list.getChildCount() == 1;
        }));
        // The row shows applyUserName from the apply-list reply.
        assertEquals("Guest", ((TextView) list.getChildAt(0).findViewById(R.id.userName)).getText().toString());
        list.getChildAt(0).findViewById(R.id.applyButton).performClick();

        RoomTestSupport.waitFor(() -> LocalServer.request("voice_auction_apply_handler") != null);
        LocalServer.Request take = LocalServer.request("voice_auction_apply_handler");
        assertNotNull("application handled", take);
        // Taking an application up sends its applyId (a-7) and the room number to the handler
        // endpoint.
        assertTrue(take.body, take.body.contains("applyId=a-7") && take.body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertTrue(RoomTestSupport.waitFor(() -> !applications.isShowing()));
    }

    @Test
    public void applicationCarriesTheGiftPickedFromTheAuctionPanel() throws Exception {
        RoomActivity activity = enter("{\"processStep\":0}", () -> {
            RoomTestSupport.serve("voice_auction_setting_content", "{\"auctionGoodsIds\":[101]}");
            RoomTestSupport.serve("voice_auction_setting_apply", "{}");
            RoomTestSupport.serve("get_gift_info", "[{\"goodsSendTypeId\":1,\"goodsSendTypeName\":\"Gifts\","
                    + "\"goodsId\":[101]}]");
        });
        com.jalvetor.mutter.goods.GoodsNumCache.getInstance().setItem100Count(1000);
        activity.findViewById(R.id.tvAuctionBiddingSetting).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuctionSettingDialog));
        Dialog setting = ShadowDialog.getLatestDialog();

        // the gift panel of the auction: pick the rose and take it
        setting.findViewById(R.id.selectGiftView).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuctionGiftDialog));
        Dialog picker = ShadowDialog.getLatestDialog();
        View panel = picker.getWindow().getDecorView();
        assertTrue("gift shown", RoomTestSupport.waitFor(() -> RoomTestSupport.findText(panel, "Rose") != null));
        View rose = RoomTestSupport.findText(panel, "Rose");
        // The text view itself may not be clickable. The loop climbs parents until it reaches the
        // clickable item view that carries the selection.
        while (!rose.isClickable()) {
            rose = (View) rose.getParent();
        }
        rose.performClick();
        // tvSend confirms the pick and closes the panel.
        picker.findViewById(R.id.tvSend).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> !picker.isShowing()));
        // The selected label is the gift name followed by "x" and the count: "Rose" and 1 give
        // "Rosex1".
        assertEquals("Rosex1", ((TextView) setting.findViewById(R.id.tvSelectedGift)).getText().toString());

        ((EditText) setting.findViewById(R.id.etContent)).setText("Sing");
        setting.findViewById(R.id.confirmView).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_auction_setting_apply") != null);
        LocalServer.Request request = LocalServer.request("voice_auction_setting_apply");
        assertNotNull("application sent", request);
        // The picked gift goes with the application as boxGoodsId 101 and boxSendNum 1.
        assertTrue(request.body, request.body.contains("boxGoodsId=101") && request.body.contains("boxSendNum=1"));
    }

    @Test
    public void hostSubmitsAnAgreedApplicationOnlyOnce() throws Exception {
        // the signed-in user owns the room and takes the host seat
        controller = RoomPlayModeSupport.enter(13, ",\"uid\":" + RoomTestSupport.UID, () -> {
            RoomTestSupport.serve("voice_microphone_up", "-1");
            RoomTestSupport.serve("voice_auction_room_info", "{\"processStep\":0}");
            RoomTestSupport.serve("voice_auction_apply_list", "[]");
            RoomTestSupport.serve("voice_auction_agree", "{}");
        });
        assertTrue("host seated", RoomTestSupport.waitFor(() ->
                com.jalvetor.mutter.manager.RoomController.getInstance().getMyMicId() == -1));

        // the host agreed to the guest's application; the guest lands on seat 1, later another user does
        AuctionApplyUpMicEvent agreed = new AuctionApplyUpMicEvent();
        AuctionApplyInfo info = new AuctionApplyInfo();
        info.setApplyId("7");
        info.setApplyUserId(RoomTestSupport.GUEST_UID);
        agreed.setAuctionApplyInfo(info);
        agreed.setUserId(RoomTestSupport.GUEST_UID);
        // The agreed event is posted before the seat change, so the guest's arrival on seat 1 can
        // be matched to application 7.
        EventBus.getDefault().post(agreed);
        EventBus.getDefault().post(new OnMicInfoChangedEvent(seatOne(RoomTestSupport.GUEST_UID), OnMicInfoChangedEvent.TYPE_TAKE_UP));
        assertTrue(RoomTestSupport.waitFor(() -> agreeRequests() == 1));
        // A different user, 30004, now takes seat 1. This must not cause a second agree request.
        EventBus.getDefault().post(new OnMicInfoChangedEvent(seatOne(30004), OnMicInfoChangedEvent.TYPE_TAKE_UP));
        // A one-second deadline stops the wait. It returns as soon as a second request appears or
        // the time runs out.
        long end = System.currentTimeMillis() + 1000;
        RoomTestSupport.waitFor(() -> agreeRequests() > 1 || System.currentTimeMillis() > end);
        assertEquals("application submitted once", 1, agreeRequests());
    }

    // Builds a seat-1 Mic holding a user with only the uid set, which is all the take-up events
    // here carry.
    private static Mic seatOne(int uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        Mic mic = new Mic();
        mic.setMicId(1);
        mic.setMicUser(user);
        return mic;
    }

    private static long agreeRequests() {
        // Counts every recorded request to voice_auction_agree, so a repeated submission shows up
        // as a count above 1.
        return LocalServer.requests().stream().filter(r -> r.path.equals("voice_auction_agree")).count();
    }
}
