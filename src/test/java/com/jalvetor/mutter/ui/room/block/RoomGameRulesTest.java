/*
 * Robolectric tests of room games in a type-3 room and a type-14 game room. Each test enters
 * through RoomPlayModeSupport with scripted game endpoints, drives the banner, the more-functions
 * menu or the reload button, and then reads dialogs through ShadowDialog, toasts through
 * ShadowToast and form bodies through LocalServer. enterWithRunningGame serves game info for game
 * 55 in this room so the playing-game banner shows, with the open_room_game reply chosen by the
 * test. The make-up test loads a config that sets gameTicketGold to 10 and checks the price the
 * make-up dialog states.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.ChangeGameTicket02Dialog;
import com.jalvetor.mutter.ui.room.dialog.ChangeGameTicketDialog;
import com.jalvetor.mutter.ui.room.dialog.PlayGameDialog;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Room games' rules: a refused opening for want of tickets offers an exchange (tickets bought with gold), too few
 * tickets are made up with gold, a game the server ends goes away (only for its own room), a game room's game that
 * fails to load offers a reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomGameRulesTest {

    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // Registers open_room_game through serve and then sets its reply to openReply. buy_game_ticket
    // answers num 3, and the user list answers empty.
    private View enterWithRunningGame(String openReply) throws Exception {
        controller = RoomPlayModeSupport.enter(3, "", () -> {
            RoomTestSupport.serve("get_room_game_info", "{\"roomId\":" + RoomTestSupport.ROOM_ID
                    + ",\"gameId\":\"55\",\"gameIcon\":\"g.png\"}");
            RoomTestSupport.serve("open_room_game", "{}");
            LocalServer.reply("open_room_game", openReply);
            RoomTestSupport.serve("get_room_game_user_list", "{\"total\":0,\"userInfoList\":[]}");
            RoomTestSupport.serve("buy_game_ticket", "{\"num\":3}");
        });
        View banner = controller.get().findViewById(R.id.block_room_playing_game_root);
        // The banner shows once the room's game info, game 55, has loaded.
        assertTrue("banner shown", RoomTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        return banner;
    }

    @Test
    public void openingRefusedForWantOfTicketsOffersAnExchange() throws Exception {
        View banner = enterWithRunningGame("{\"code\":250006,\"retMsg\":\"No tickets\"}");
        // Tapping the banner asks to open the game; the reply with code 250006 must lead to the
        // ticket exchange dialog.
        banner.findViewById(R.id.RoomPlayingCL01).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeGameTicketDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View game = controller.get().findViewById(R.id.block_room_game_old_root);
        // A refused opening shows no game view.
        assertTrue("no game shown", game.getVisibility() != View.VISIBLE);

        // two tickets are bought with gold
        android.app.Dialog exchange = ShadowDialog.getLatestDialog();
        // One tap on actAdd, then save, must post num=2, so the exchange starts from one ticket.
        exchange.findViewById(R.id.actAdd).performClick();
        exchange.findViewById(R.id.tv_save_info_id).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("buy_game_ticket") != null);
        LocalServer.Request buy = LocalServer.request("buy_game_ticket");
        assertNotNull("tickets bought", buy);
        assertTrue(buy.body, buy.body.contains("num=2"));
        // The success toast follows the buy_game_ticket reply.
        assertTrue(RoomTestSupport.waitFor(() -> "兑换成功".equals(String.valueOf(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));
    }

    @Test
    public void gameEndedByTheServerTakesTheBannerAway() throws Exception {
        // An ok reply lets the game open, so only the room message can take the banner away.
        View banner = enterWithRunningGame(RoomTestSupport.ok("{\"code\":\"c1\"}"));
        // The message names game 55 and this room, with checkClose true.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":50000001,\"checkClose\":true,"
                + "\"gameId\":55,\"roomId\":" + RoomTestSupport.ROOM_ID + "}"));
        assertTrue(RoomTestSupport.waitFor(() -> banner.getVisibility() != View.VISIBLE));
    }

    @Test
    public void gameOfAnotherRoomEndingLeavesTheBanner() throws Exception {
        View banner = enterWithRunningGame(RoomTestSupport.ok("{\"code\":\"c1\"}"));
        // The same message for room 9999, another room.
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":50000001,\"checkClose\":true,"
                + "\"gameId\":55,\"roomId\":9999}"));
        // There is no change to wait for, so the looper is drained and the banner must still show.
        RoomTestSupport.idle();
        assertTrue(banner.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tooFewTicketsAreMadeUpWithGold() throws Exception {
        // No running game here: get_room_game_info answers error(0), so the game is opened from
        // the toolbar menu instead.
        controller = RoomPlayModeSupport.enter(3, "", () -> {
            // init_resource sets the price of a ticket to 10 gold.
            RoomTestSupport.serve("init_resource", "{\"gameTicketGold\":10}");
            RoomTestSupport.serve("get_room_game_info", "{}");
            LocalServer.reply("get_room_game_info", RoomTestSupport.error(0));
            RoomTestSupport.serve("open_room_game", "{\"code\":\"c1\",\"gameName\":\"Ludo\"}");
            RoomTestSupport.serve("get_room_game_user_list", "{\"total\":0,\"userInfoList\":[]}");
            // The user holds one ticket.
            RoomTestSupport.serve("get_game_ticket_num", "{\"num\":1}");
            // One toolbar class with one play, Ludo, of GameTest's type, whose extend sets openNum
            // to 3.
            RoomTestSupport.serve("get_room_toolbar_list", "[{\"toolbarClassId\":1,\"toolbarClassName\":\"Games\","
                    + "\"toolbarPlayList\":[{\"toolbarPlayId\":9,\"toolbarClassId\":1,\"toolbarPlayType\":"
                    + RoomGameTest.GAME_TYPE + ",\"toolbarPlayKey\":\"\",\"toolbarPlayName\":\"Ludo\","
                    + "\"toolbarPlayIcon\":\"l.png\",\"extend\":\"{\\\"openNum\\\":3}\"}]}]");
        });
        // the app's config (the price of a ticket in gold), as the session loads it
        com.jalvetor.mutter.account.UserSessionManager.getInstance().loadConfig();
        // Polls until the config loaded above reports gameTicketGold 10, so the price in the
        // dialog is computed from it.
        assertTrue(RoomTestSupport.waitFor(() -> com.jalvetor.mutter.manager.AppConfigManager.Companion.getInstance()
                .getConfig() != null && com.jalvetor.mutter.manager.AppConfigManager.Companion.getInstance()
                .getConfig().getGameTicketGold() == 10));
        // Sets item 100's count to 1000 before the game is opened.
        com.jalvetor.mutter.goods.GoodsNumCache.getInstance().setItem100Count(1000);
        RoomActivity activity = controller.get();
        // The more-functions button opens a dialog listing Ludo; the label's parent takes the
        // click.
        activity.findViewById(R.id.iv_more_func_id).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ludo") != null));
        ((View) RoomTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ludo").getParent())
                .performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlayGameDialog));
        // Confirms opening the game in PlayGameDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_info_id).performClick();

        // one ticket of three: the other two cost 20 gold
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeGameTicket02Dialog));
        android.app.Dialog makeUp = ShadowDialog.getLatestDialog();
        assertEquals("门票不足,是否消耗20金币补足门票开启游戏",
                ((android.widget.TextView) makeUp.findViewById(R.id.tv_confirm_title_id)).getText().toString());
        makeUp.findViewById(R.id.tv_save_info_id).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("open_room_game") != null);
        LocalServer.Request open = LocalServer.request("open_room_game");
        assertNotNull("game opened with gold", open);
        // Paying with gold sends type=1 with the game's type as gameId.
        assertTrue(open.body, open.body.contains("type=1") && open.body.contains("gameId=" + RoomGameTest.GAME_TYPE));
    }

    @Test
    public void gameThatFailsToLoadOffersAReload() throws Exception {
        // A type-14 room whose extra fields set gameType 1 and roomTypeId 1.
        controller = RoomPlayModeSupport.enter(14, ",\"gameType\":1,\"roomTypeId\":1", () -> {
            RoomTestSupport.serve("get_room_game_type_info", "{}");
            // A busy error must show the reload button and toast the server's retMsg.
            LocalServer.reply("get_room_game_type_info", "{\"code\":50031,\"retMsg\":\"Game is busy\"}");
        });
        View game = controller.get().findViewById(R.id.block_room_game_root);
        View reload = game.findViewById(R.id.gameReload);
        assertTrue("reload offered", RoomTestSupport.waitFor(() -> reload.getVisibility() == View.VISIBLE));
        assertEquals("Game is busy", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // the game can be loaded now: the reload shows it
        LocalServer.reply("get_room_game_type_info", RoomTestSupport.ok("{\"code\":\"c2\",\"gameName\":\"Draw\",\"mgId\":77}"));
        reload.performClick();
        // One child in gameContainer means the game view was added; the reload button then hides.
        assertTrue(RoomTestSupport.waitFor(() ->
                ((android.view.ViewGroup) game.findViewById(R.id.gameContainer)).getChildCount() == 1));
        assertEquals(View.GONE, reload.getVisibility());
    }
}
