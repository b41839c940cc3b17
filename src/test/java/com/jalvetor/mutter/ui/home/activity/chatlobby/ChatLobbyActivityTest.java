/*
 * Drives the chat lobby under Robolectric against a local server that answers the lobby's message
 * list, red packet send and rules keys. Every test builds the lobby the same way: it navigates the
 * route from a bare host activity, takes the intent the host was asked to start, and builds the
 * lobby from that intent. It then waits for the price text, so the list reply has been applied
 * before anything is clicked. Each test then clicks a view on the lobby, a dialog or a message row
 * and checks the started intent, shown dialog, toast or recorded request.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ai.zile.app.base.bus.RxBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean;
import com.jalvetor.mutter.ui.home.dialog.UserCardDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.CreateRedEnvelopes3Dialog;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat lobby, opened through its route as the home banner opens it: shows the lobby's messages and price; its
 * red packet button sends a red packet to the lobby, its rules button opens the rules page, the folded red packet
 * bar says the packet is not open yet, and a room message's join and head open the room and the sender's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class ChatLobbyActivityTest {

    /** A room message (no message type, no clan, no red packet notice): user 7 shares room 4321. */
    private static final String ROOM_MESSAGE = "{\"content\":\"hi\",\"chatRoomUserInfo\":{\"uid\":7,\"userName\":\"Ann\"},"
            + "\"chatRoomVoiceInfo\":{\"roomNo\":4321,\"roomTitle\":\"Night\",\"onlineCount\":3}}";

    @Before
    public void setUp() throws Exception {
        // The server runs first so the route mapping and the replies set in tests have somewhere
        // to register.
        LocalServer.start();
        AppTestSupport.route("chat_room_message_list", "chatroom_red_pack_send", "chat_room_desc");
        // The stored agreement flag is already true when the lobby starts, in every test.
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-lobby");
    }

    /** Opens the lobby through its route with these messages; returns it once the lobby's price is shown. */
    private static ChatLobbyActivity openLobby(String messagesJson) {
        // The reply is registered before the lobby is built so its first list request gets it;
        // roomLeadCoin 10 is what the price wait at the end of this helper looks for.
        LocalServer.reply("chat_room_message_list", "{\"code\":0,\"dataInfo\":{\"roomLeadCoin\":10,\"chatCommonMessageBeanList\":"
                + messagesJson + "}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric a started activity is only recorded, so the routed intent is read from
        // the host's shadow and used to build the lobby with whatever extras the route put on it.
        ARouter.getInstance().build("/home/activity/chatlobby").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatLobbyActivity.class.getName(), intent.getComponent().getClassName());

        ChatLobbyActivity lobby = Robolectric.buildActivity(ChatLobbyActivity.class, intent).setup().get();
        TextView price = lobby.findViewById(R.id.tvLeadCoin);
        // waitFor returns false on timeout, so a lobby that never shows the price of 10 fails here
        // rather than in the test body.
        assertTrue(AppTestSupport.waitFor(() -> "10金币/条".equals(price.getText().toString())));
        return lobby;
    }

    @Test
    public void lobby_showsMessagesAndPrice() throws Exception {
        ChatLobbyActivity lobby = openLobby("[{\"content\":\"hi\"},{\"content\":\"hello\"}]");
        RecyclerView messages = lobby.findViewById(R.id.rvMessages);
        // Two entries in the reply's message list give two adapter items.
        assertEquals(2, messages.getAdapter().getItemCount());
        // The list request recorded by the server must carry a query starting with id=2.
        assertTrue(LocalServer.request("chat_room_message_list").query.startsWith("id=2"));
    }

    /** Taps the lobby's red packet button; returns the red packet dialog it opens. */
    private static Dialog openRedPacketDialog(ChatLobbyActivity lobby) {
        lobby.findViewById(R.id.tvRedPacket).performClick();
        // getLatestDialog returns the most recently created dialog, so the type and showing checks
        // confirm the click opened this one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CreateRedEnvelopes3Dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void redPacketButtonSendsTheAmountAndCountTyped() throws Exception {
        // Only this test signs a user in; the others run with the token alone.
        AppTestSupport.signIn(1001, "user1001");
        LocalServer.reply("chatroom_red_pack_send", AppTestSupport.ok("{}"));
        Dialog dialog = openRedPacketDialog(openLobby("[]"));
        ((EditText) dialog.findViewById(R.id.etMoney)).setText("800");
        ((EditText) dialog.findViewById(R.id.etNum)).setText("5");
        // Amount 800 and count 5 were typed just before; they must reach the send request as
        // coin=800 and number=5.
        dialog.findViewById(R.id.tvOk).performClick();

        LocalServer.Request request = AppTestSupport.waitForRequest("chatroom_red_pack_send");
        assertTrue(request.query, request.query.contains("coin=800"));
        assertTrue(request.query, request.query.contains("number=5"));
        // The dialog closes only after the empty ok reply set above has been handled, so this
        // waits rather than asserting at once.
        AppTestSupport.waitUntil("the sent packet closes the dialog", () -> !dialog.isShowing());
    }

    @Test
    public void redPacketWithoutCountIsRefusedAndNothingSent() throws Exception {
        Dialog dialog = openRedPacketDialog(openLobby("[]"));
        ((EditText) dialog.findViewById(R.id.etMoney)).setText("800");
        // Only the amount is filled, so the dialog refuses with a toast instead of sending.
        dialog.findViewById(R.id.tvOk).performClick();

        AppTestSupport.waitUntil("the count asked for", () -> "请输入个数".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets pending work run, so the null check that no send request was recorded is not
        // made before a late send could appear.
        AppTestSupport.settle();
        assertNull(LocalServer.request("chatroom_red_pack_send"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void rulesButtonOpensTheLobbyRulesPage() throws Exception {
        ChatLobbyActivity lobby = openLobby("[]");
        lobby.findViewById(R.id.tvRules).performClick();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The rules page is WebViewActivity with the host URL registered for chat_room_desc as its
        // DATA_URL extra.
        assertEquals(UrlUtils.getHostUrl("chat_room_desc"), next.getStringExtra("DATA_URL"));
    }

    @Test
    public void foldedRedPacketTappedBeforeItsTimeSaysNotYet() throws Exception {
        ChatLobbyActivity lobby = openLobby("[]");
        // A red packet of another user, not open yet (state 0), that opens in ten minutes.
        long opens = System.currentTimeMillis() + 600_000;
        // The packet arrives through the bus rather than the server; the bar shows only after the
        // lobby handles the post, hence the wait before the click.
        RxBus.getInstance().post(6, new ChatRoomRedPacketBean("", "Ann", 800, 120008, 0, 0, "", 9, 5, 0, 0,
                opens, 0, 0, 0));
        View bar = lobby.findViewById(R.id.redTimeFoldRoot);
        AppTestSupport.waitUntil("the folded red packet shown", () -> bar.getVisibility() == View.VISIBLE);

        // With the opening time still ten minutes ahead, the click only shows the not-yet toast.
        bar.performClick();
        AppTestSupport.waitUntil("not open yet", () -> "尚未到时哦！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The lobby with one room message; returns its row once shown. */
    private static View roomMessageRow(ChatLobbyActivity lobby) {
        RecyclerView messages = lobby.findViewById(R.id.rvMessages);
        // A view holder for position 0 exists only once the row is laid out, so the wait comes
        // before the lookup.
        AppTestSupport.waitUntil("the room message shown", () -> messages.findViewHolderForAdapterPosition(0) != null);
        return messages.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void roomMessageJoinOpensTheRoomItShares() throws Exception {
        ChatLobbyActivity lobby = openLobby("[" + ROOM_MESSAGE + "]");
        // goHome in the row built from ROOM_MESSAGE is the join button.
        roomMessageRow(lobby).findViewById(R.id.goHome).performClick();

        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), next.getComponent().getClassName());
        // Room number 4321 from ROOM_MESSAGE becomes the pending join's room id kept by
        // RoomNavigator.
        assertEquals(4321, RoomNavigator.pendingJoinInfo.getRoomId());
    }

    @Test
    public void roomMessageHeadOpensTheSendersCardWhoseReportOpensTheReportPage() throws Exception {
        ChatLobbyActivity lobby = openLobby("[" + ROOM_MESSAGE + "]");
        // The head click opens the card of user 7, the sender in ROOM_MESSAGE.
        roomMessageRow(lobby).findViewById(R.id.head).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof UserCardDialog);
        assertTrue(card.isShowing());
        View report = card.findViewById(R.id.tvReport);
        // The report click is made only once the card has laid out its report view.
        AppTestSupport.waitUntil("the card drawn", report::isLaidOut);

        report.performClick();
        // Report closes the card before the report page starts.
        assertTrue(!card.isShowing());
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(ReportPerActivity.class.getName(), next.getComponent().getClassName());
        // The sender's uid 7 reaches the report page as the string "7" under DATA_ID inside the
        // route_data bundle.
        assertEquals("7", next.getBundleExtra("route_data").getString("DATA_ID"));
    }
}
