/*
 * Enters a room as a signed-in user and checks the contribution ranking. This covers the week
 * ranking dialog opened from fl_user_rank, its link to the whole list, and the avatars that fill
 * fl_user_rank after a gift. rank builds one entry of the server's list, and openRanking stubs the
 * week reply before tapping, so each test only chooses the list and my rank. Requests are read
 * back from LocalServer to check the query that each dialog sends.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/** The room's contribution ranking, opened from the contributors' avatars at the top of the room. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomRankingDialogTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        // The ranking repository resolves its addresses when the room screen creates it.
        java.util.Map<String, String> keys = new java.util.HashMap<>();
        // Both ranking keys are mapped to themselves before entering, so the week and whole-list
        // requests reach stub paths with the same names.
        keys.put("voice_consume_rank2", "voice_consume_rank2");
        keys.put("voice_consume_rank", "voice_consume_rank");
        UrlUtils.putHostUrls(keys);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // Builds one entry: rank(1, "Alpha", 900) gives
    // {"rankVal":900,"user":{"uid":1,"userName":"Alpha"}}.
    private static String rank(int uid, String name, int value) {
        return "{\"rankVal\":" + value + ",\"user\":{\"uid\":" + uid + ",\"userName\":\"" + name + "\"}}";
    }

    @Test
    public void contributorsOpenTheWeekRankingWithTheServersList() {
        LocalServer.reply("voice_consume_rank2", RoomTestSupport.ok("{\"myRank\":0,\"userRankInfoBeanList\":["
                + rank(1, "Alpha", 900) + "," + rank(2, "Bravo", 800) + "," + rank(3, "Charlie", 700) + ","
                + rank(4, "Delta", 600) + "]}"));
        // Counts the requests made while entering, so the search below looks only at the ones sent
        // after the tap.
        int before = LocalServer.requests().size();
        activity.findViewById(R.id.fl_user_rank).performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoomRankingDialog);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Delta") != null));
        // Takes the first week ranking request sent after the tap; null fails the assertion below.
        LocalServer.Request request = LocalServer.requests().subList(before, LocalServer.requests().size()).stream()
                .filter(r -> r.path.equals("voice_consume_rank2")).findFirst().orElse(null);
        assertNotNull(request);
        assertTrue(request.query, request.query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        // The week dialog's query must carry these exact type values.
        assertTrue(request.query, request.query.contains("rankType=2"));
        assertTrue(request.query, request.query.contains("listType=0"));
    }

    @Test
    public void aGiftInTheRoomBringsTheTopContributorsToTheTopOfTheRoom() {
        // the app's config opens the room's ranking, as the session loads it
        RoomTestSupport.serve("init_resource", "{\"rankOpen\":1}");
        // loadConfig fetches init_resource. The wait makes sure rankOpen is 1 before the gift
        // arrives, so the room's ranking is open when the refetch runs.
        UserSessionManager.getInstance().loadConfig();
        assertTrue(RoomTestSupport.waitFor(() -> AppConfigManager.Companion.getInstance().getConfig() != null
                && AppConfigManager.Companion.getInstance().getConfig().getRankOpen() == 1));
        // Gift 101 is stored locally, so the gift message below names a gift the app knows.
        AppTestSupport.storeGift("101", "Rose", 7, 10);
        LocalServer.reply("voice_consume_rank2", RoomTestSupport.ok("{\"myRank\":0,\"userRankInfoBeanList\":["
                + rank(1, "Alpha", 900) + "," + rank(2, "Bravo", 800) + "," + rank(3, "Charlie", 700) + "]}"));
        // a gift given in the room: the ranking is fetched again ten seconds after it
        RoomTestSupport.receiveRoomMessage(String.valueOf(RoomTestSupport.ROOM_ID), "{\"commandId\":11,\"userId\":"
                + RoomTestSupport.GUEST_UID + ",\"toUserIds\":[" + RoomTestSupport.UID + "],\"goodsId\":101,\"goodsNum\":1,"
                + "\"message_extern\":[{\"userId\":" + RoomTestSupport.GUEST_UID + ",\"nickName\":\"Guest\"},"
                + "{\"userId\":" + RoomTestSupport.UID + ",\"nickName\":\"Tester\"}]}");
        // 11 seconds of virtual time pass the ten-second delay before the ranking is fetched
        // again.
        RoomTestSupport.idleFor(Duration.ofSeconds(11));
        FrameLayout top = activity.findViewById(R.id.fl_user_rank);
        // Three entries in the reply give three avatar children, and the third must hold a head
        // image.
        assertTrue(RoomTestSupport.waitFor(() -> top.getChildCount() == 3));
        assertNotNull(top.getChildAt(2).findViewById(R.id.iv_user_head_id));
    }

    private Dialog openRanking(String reply) {
        LocalServer.reply("voice_consume_rank2", reply);
        activity.findViewById(R.id.fl_user_rank).performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoomRankingDialog);
        return dialog;
    }

    @Test
    public void fullRankingLinkOpensTheWholeListFromTheServer() {
        // One entry with myRank 3: the week list shows Alpha, and the link to the whole list is
        // visible.
        Dialog week = openRanking(RoomTestSupport.ok("{\"myRank\":3,\"userRankInfoBeanList\":[" + rank(1, "Alpha", 900) + "]}"));
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(week.getWindow().getDecorView(), "Alpha") != null));
        LocalServer.reply("voice_consume_rank", RoomTestSupport.ok("[" + rank(5, "Echo", 50) + "," + rank(6, "Foxtrot", 40) + ","
                + rank(7, "Golf", 30) + "," + rank(8, "Hotel", 20) + "]"));
        View total = week.findViewById(R.id.tvTotal);
        assertEquals(View.VISIBLE, total.getVisibility());
        total.performClick();
        RoomTestSupport.idle();
        Dialog all = ShadowDialog.getLatestDialog();
        assertTrue(all instanceof com.jalvetor.mutter.ui.room.block.RoomRankingListDialog);
        // Opening the whole list closes the week dialog.
        assertFalse(week.isShowing());
        // the last row, further down the list than its height shows
        androidx.recyclerview.widget.RecyclerView list = all.findViewById(R.id.mRvRankingList);
        assertTrue(RoomTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4));
        // Scrolling to the last position makes its row bound, so the text "Hotel" can be found
        // below.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(all.getWindow().getDecorView(), "Hotel") != null));
        String query = LocalServer.request("voice_consume_rank").query;
        assertTrue(query, query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        // The whole-list query uses rank_type, unlike the week query's rankType.
        assertTrue(query, query.contains("rank_type=4"));
    }

    @Test
    public void emptyWeekRankingShowsThePlaceholderAndNotOnListText() {
        Dialog dialog = openRanking(RoomTestSupport.ok("{\"myRank\":0,\"userRankInfoBeanList\":[]}"));
        assertTrue(RoomTestSupport.waitFor(() -> dialog.findViewById(R.id.tvNo).getVisibility() == View.VISIBLE));
        // With myRank 0 and no entries, tvNo shows and tvLeftRanking holds the fixed not-on-list
        // text.
        assertEquals("我还没有上榜", ((TextView) dialog.findViewById(R.id.tvLeftRanking)).getText().toString());
    }

    @Test
    public void weekRankingShowsMyPlaceFromTheReply() {
        Dialog dialog = openRanking(RoomTestSupport.ok("{\"myRank\":7,\"userRankInfoBeanList\":[" + rank(1, "Alpha", 900) + "]}"));
        // myRank 7 from the reply is shown after the label; tvNo stays gone because the list has
        // an entry.
        assertTrue(RoomTestSupport.waitFor(() -> ((TextView) dialog.findViewById(R.id.tvLeftRanking)).getText().toString().equals("我的排名：7")));
        assertEquals(View.GONE, dialog.findViewById(R.id.tvNo).getVisibility());
    }

    @Test
    public void emptyWholeListOffersToSendAGift() {
        LocalServer.reply("voice_consume_rank", RoomTestSupport.ok("[]"));
        // Built directly rather than through the week dialog, so the empty reply answers its own
        // first request.
        com.jalvetor.mutter.ui.room.block.RoomRankingListDialog all = new com.jalvetor.mutter.ui.room.block.RoomRankingListDialog(activity);
        all.show();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_consume_rank") != null
                && all.findViewById(R.id.mTvNodata) != null && all.findViewById(R.id.mTvNodata).getVisibility() == View.VISIBLE));
    }

    @Test
    public void rowsBelowThePodiumSpanTheWholeList() {
        Dialog dialog = openRanking(RoomTestSupport.ok("{\"myRank\":0,\"userRankInfoBeanList\":[" + rank(1, "Alpha", 900) + ","
                + rank(2, "Bravo", 800) + "," + rank(3, "Charlie", 700) + "," + rank(4, "Delta", 600) + "]}"));
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Delta") != null));
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.recycler);
        androidx.recyclerview.widget.GridLayoutManager grid = (androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager();
        // the podium shares one row; the fourth place and later are rows of their own
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(3));
    }
}
