/*
 * Checks the auction room's rules for applications and bids by driving RoomActivity under
 * Robolectric against a local server. Each test first calls enter with an auction state and any
 * extra canned replies. It then opens a dialog from the room's auction controls and acts on its
 * views. Finally it checks the latest toast, whether the dialog is still showing, and whether the
 * local server received the request.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionSendGiftDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionSettingDialog;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The auction room's rules: what an application may say, and what a refused application or bid shows. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomAuctionRulesTest {

    // Microphone-list payload that puts uid 30003 on seat 1, so the auction has a user on that
    // seat.
    private static final String GUEST_ON_SEAT_1 = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
            + "\"user\":{\"uid\":30003,\"userName\":\"Guest\"}}]";

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @After
    public void tearDown() {
        // The controller stays null if a test fails before RoomPlayModeSupport.enter returns, so
        // there is nothing to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // auctionJson becomes the voice_auction_room_info reply: processStep 0 is used for the
    // application tests, and 2 with goodsId 101 for the bid test. serveMore runs last in the setup
    // callback, after the shared replies, so a test can add its own replies.
    private void enter(String auctionJson, Runnable serveMore) throws Exception {
        controller = RoomPlayModeSupport.enter(13, "", () -> {
            LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(GUEST_ON_SEAT_1));
            RoomTestSupport.serve("voice_auction_room_info", auctionJson);
            RoomTestSupport.serve("voice_auction_apply_list", "[]");
            RoomTestSupport.serve("voice_auction_setting_content", "{\"auctionGoodsIds\":[101]}");
            serveMore.run();
        });
        // Without this stored gift, the setting content's auctionGoodsIds [101] would match no
        // gift.
        RoomAuctionTest.storeAuctionGift();
        activity = controller.get();
        // The apply-list request shows that the room's auction data has started loading. The
        // result is not asserted, and idle then drains the main looper.
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_auction_apply_list") != null);
        RoomTestSupport.idle();
    }

    private Dialog openSetting() {
        activity.findViewById(R.id.tvAuctionBiddingSetting).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuctionSettingDialog));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void applicationTextIsCutToTenCharacters() throws Exception {
        enter("{\"processStep\":0}", () -> RoomTestSupport.serve("voice_auction_setting_apply", "{}"));
        Dialog setting = openSetting();
        EditText content = setting.findViewById(R.id.etContent);
        content.setText("Sing a song");
        // The typed text is 11 characters. The field keeps only the first ten, so "Sing a song"
        // becomes "Sing a son".
        assertEquals("Sing a son", content.getText().toString());
        assertEquals(activity.getString(R.string.max_input_ten_count), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyApplicationIsNotSent() throws Exception {
        enter("{\"processStep\":0}", () -> RoomTestSupport.serve("voice_auction_setting_apply", "{}"));
        Dialog setting = openSetting();
        // Confirms while etContent is still empty.
        setting.findViewById(R.id.confirmView).performClick();
        RoomTestSupport.idle();
        assertEquals(activity.getString(R.string.room_auction_input_content), ShadowToast.getTextOfLatestToast());
        // A null request means the application was never posted.
        assertNull(LocalServer.request("voice_auction_setting_apply"));
        assertTrue(setting.isShowing());
    }

    @Test
    public void refusedApplicationShowsTheServersReasonAndStaysOpen() throws Exception {
        enter("{\"processStep\":0}", () -> {
            RoomTestSupport.serve("voice_auction_setting_apply", "{}");
            // The server refuses with a code and a retMsg, and the test expects that retMsg as the
            // toast, word for word.
            LocalServer.reply("voice_auction_setting_apply", "{\"code\":40077,\"retMsg\":\"Auction closed\"}");
        });
        Dialog setting = openSetting();
        ((EditText) setting.findViewById(R.id.etContent)).setText("Sing");
        setting.findViewById(R.id.confirmView).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> "Auction closed".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(setting.isShowing());
    }

    @Test
    public void refusedBidShowsWhy() throws Exception {
        enter("{\"processStep\":2,\"goodsId\":101}", () -> {
            RoomTestSupport.serve("voice_auction_send_record", "{\"userId\":" + RoomTestSupport.UID + ",\"totalNum\":0}");
            RoomTestSupport.serve("voice_auction_send_gifts", "{}");
            // The bid is refused with error 40015. The expected toast is the
            // text_user_not_in_room_s string, not text taken from the reply.
            LocalServer.reply("voice_auction_send_gifts", RoomTestSupport.error(40015));
        });
        activity.findViewById(R.id.tvAuctionBidding).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuctionSendGiftDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend1).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_auction_send_gifts") != null);
        String why = activity.getString(R.string.text_user_not_in_room_s);
        // The assertion message is the latest toast, so a failure shows which text appeared
        // instead.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                RoomTestSupport.waitFor(() -> why.equals(ShadowToast.getTextOfLatestToast())));
    }
}
