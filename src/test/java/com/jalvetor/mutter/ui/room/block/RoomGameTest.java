/*
 * Drives RoomActivity under Robolectric, with LocalServer answering, to check how a room opens,
 * shows and leaves a game. Each test enters through RoomPlayModeSupport.enter, whose callback
 * registers the replies the room will ask for. It then clicks views and polls with
 * RoomTestSupport.waitFor until a view changes or the server has logged a request. Chat-room tests
 * (type 3) share enterChatRoom and pick the get_room_game_info reply. Game-room tests (type 14)
 * add room fields and serve get_room_game_type_info instead.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.GameExitDialog;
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
 * Room games. In a chat room, the "playing game" banner shows the room's running game and opens it (the Sud game
 * engine is the stand-in's empty view), a game is chosen from the room's tools and opened with tickets, and the
 * game's menu leaves it; a game room (type 14) of a Sud game loads its game on entry and shows its seated users.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomGameTest {

    /** A toolbar game's type is its 19-digit game id. */
    static final String GAME_TYPE = "1234567890123456789";

    // Set by each test's room entry and read by tearDown; it stays null if entry throws before
    // assignment.
    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the activity through pause, stop and destroy in that order, so each test starts
            // with no activity left from the one before.
            controller.pause().stop().destroy();
        }
    }

    // Enters a type-3 room with no extra room fields, passing a callback that serves every game
    // and toolbar endpoint. roomGameInfoReply sets whether a game is already running:
    // runningGame() gives game 55, RoomTestSupport.error(0) gives none.
    private RoomActivity enterChatRoom(String roomGameInfoReply) throws Exception {
        controller = RoomPlayModeSupport.enter(3, "", () -> {
            // An empty default is served first, and this test's own reply is set for the same
            // endpoint right after.
            RoomTestSupport.serve("get_room_game_info", "{}");
            LocalServer.reply("get_room_game_info", roomGameInfoReply);
            RoomTestSupport.serve("open_room_game", "{\"code\":\"c1\",\"gameName\":\"Ludo\"}");
            RoomTestSupport.serve("get_room_game_user_list", "{\"total\":1,\"userInfoList\":[{\"uid\":30003,"
                    + "\"userName\":\"Guest\"}]}");
            RoomTestSupport.serve("out_room_game", "{}");
            // Two tickets; gameChosenFromTheToolsOpensWithATicket expects PlayGameDialog to show
            // "2".
            RoomTestSupport.serve("get_game_ticket_num", "{\"num\":2}");
            // One "Games" class holding Ludo, whose toolbarPlayType is GAME_TYPE, so opening it
            // should send gameId=GAME_TYPE. extend is JSON nested inside a JSON string, hence the
            // escaped quotes.
            RoomTestSupport.serve("get_room_toolbar_list", "[{\"toolbarClassId\":1,\"toolbarClassName\":\"Games\","
                    + "\"toolbarPlayList\":[{\"toolbarPlayId\":9,\"toolbarClassId\":1,\"toolbarPlayType\":" + GAME_TYPE
                    + ",\"toolbarPlayKey\":\"\",\"toolbarPlayName\":\"Ludo\",\"toolbarPlayIcon\":\"l.png\","
                    + "\"extend\":\"{\\\"openNum\\\":1}\"}]}]");
        });
        return controller.get();
    }

    private static String runningGame() {
        // A success reply naming game 55 in this room; clicking the banner should then send
        // gameId=55.
        return RoomTestSupport.ok("{\"roomId\":" + RoomTestSupport.ROOM_ID + ",\"gameId\":\"55\",\"gameIcon\":\"g.png\"}");
    }

    /** The game layer of the chat room, once it shows a game view. */
    private static View shownGame(RoomActivity activity) {
        // The chat room's game layer; the type-14 game room uses block_room_game_root instead.
        View game = activity.findViewById(R.id.block_room_game_old_root);
        assertNotNull(game);
        // Waits until the layer is visible and gameContainer holds exactly one child, the attached
        // game view.
        assertTrue("game shown", RoomTestSupport.waitFor(() -> game.getVisibility() == View.VISIBLE
                && ((ViewGroup) game.findViewById(R.id.gameContainer)).getChildCount() == 1));
        return game;
    }

    @Test
    public void playingGameBannerOpensTheRoomsGame() throws Exception {
        RoomActivity activity = enterChatRoom(runningGame());
        View banner = activity.findViewById(R.id.block_room_playing_game_root);
        assertTrue("banner shown", RoomTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE));

        banner.findViewById(R.id.RoomPlayingCL01).performClick();
        // The waitFor result is ignored here; the assertNotNull below reports a timeout with its
        // own message.
        RoomTestSupport.waitFor(() -> LocalServer.request("open_room_game") != null);
        LocalServer.Request open = LocalServer.request("open_room_game");
        assertNotNull("game opened at the server", open);
        // The body is form-encoded and checked by substring; passing it as the message shows the
        // whole body if the check fails.
        assertTrue(open.body, open.body.contains("type=0") && open.body.contains("roomId=" + RoomTestSupport.ROOM_ID)
                && open.body.contains("gameId=55"));
        shownGame(activity);
    }

    @Test
    public void gameChosenFromTheToolsOpensWithATicket() throws Exception {
        // no game runs in the room yet
        RoomActivity activity = enterChatRoom(RoomTestSupport.error(0));
        // The more-functions button opens the tools dialog, which lists the served toolbar
        // entries.
        activity.findViewById(R.id.iv_more_func_id).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ludo") != null));
        // The label is looked up again after the wait, and its parent, the row, gets the click
        // rather than the label.
        TextView ludo = RoomTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ludo");
        ((View) ludo.getParent()).performClick();

        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlayGameDialog));
        PlayGameDialog play = (PlayGameDialog) ShadowDialog.getLatestDialog();
        // num shows the ticket count served by get_game_ticket_num.
        assertEquals("2", play.num.getText().toString());
        // tv_save_info_id confirms here; ConfirmDialog's confirm uses the same id.
        play.findViewById(R.id.tv_save_info_id).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("open_room_game") != null);
        LocalServer.Request open = LocalServer.request("open_room_game");
        assertNotNull("game opened at the server", open);
        // The game id sent is the toolbar entry's toolbarPlayType.
        assertTrue(open.body, open.body.contains("type=0") && open.body.contains("gameId=" + GAME_TYPE));
        shownGame(activity);
    }

    @Test
    public void gameMenuLeavesTheGame() throws Exception {
        RoomActivity activity = enterChatRoom(runningGame());
        View banner = activity.findViewById(R.id.block_room_playing_game_root);
        RoomTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.findViewById(R.id.RoomPlayingCL01).performClick();
        View game = shownGame(activity);

        // Leaving takes three steps: close opens GameExitDialog, exitGame opens ConfirmDialog, and
        // confirming sends out_room_game.
        game.findViewById(R.id.close).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameExitDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.exitGame).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_save_info_id).performClick();

        RoomTestSupport.waitFor(() -> LocalServer.request("out_room_game") != null);
        LocalServer.Request out = LocalServer.request("out_room_game");
        assertNotNull("left the game at the server", out);
        // roomId may travel in the query or the body, so the check joins both.
        assertTrue(out.query + out.body, (out.query + out.body).contains("roomId=" + RoomTestSupport.ROOM_ID));
        assertTrue("game layer hidden", RoomTestSupport.waitFor(() -> game.getVisibility() != View.VISIBLE));
    }

    @Test
    public void sudGameRoomLoadsItsGameOnEntry() throws Exception {
        // Enters a type-14 room. The leading comma appends gameType and roomTypeId to the room's
        // JSON, and the only extra reply is get_room_game_type_info with mgId 77.
        controller = RoomPlayModeSupport.enter(14, ",\"gameType\":1,\"roomTypeId\":1", () ->
                RoomTestSupport.serve("get_room_game_type_info", "{\"code\":\"c2\",\"gameName\":\"Draw\",\"mgId\":77}"));
        RoomActivity activity = controller.get();
        View game = activity.findViewById(R.id.block_room_game_root);
        assertNotNull(game);
        assertTrue("game view shown", RoomTestSupport.waitFor(() -> game.getVisibility() == View.VISIBLE
                && ((ViewGroup) game.findViewById(R.id.gameContainer)).getChildCount() == 1));
        // gameReload must stay GONE, showing that the game loaded without needing a retry.
        assertEquals(View.GONE, game.findViewById(R.id.gameReload).getVisibility());
    }

    @Test
    public void gameRoomSeatsShowTheSeatedUsersAvatars() throws Exception {
        controller = RoomPlayModeSupport.enter(14, ",\"gameType\":1,\"roomTypeId\":1", () -> {
            // Two users seated at mikeIndex 1 and 2; those indexes match the seat children checked
            // below.
            LocalServer.reply("voice_microphone_list", RoomTestSupport.ok("[{\"mikeIndex\":1,\"mikeStatus\":2,"
                    + "\"uid\":30003,\"user\":{\"uid\":30003,\"userName\":\"Guest\"}},{\"mikeIndex\":2,"
                    + "\"mikeStatus\":2,\"uid\":30004,\"user\":{\"uid\":30004,\"userName\":\"Blue\"}}]"));
            RoomTestSupport.serve("get_room_game_type_info", "{\"code\":\"c2\",\"gameName\":\"Draw\",\"mgId\":77}");
        });
        RoomActivity activity = controller.get();
        // llMicGamer exists only once the game room has built its seats, so the test waits before
        // reading it.
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.llMicGamer) != null));
        ViewGroup seats = activity.findViewById(R.id.llMicGamer);
        // Lays out the seats so widths and heights are real; without it every size is zero and no
        // overlapping sibling could pass the check below.
        RoomPlayModeSupport.layout(seats);

        // seats 1 and 2 hold the two users: their avatars are seen, nothing drawn over them
        assertEquals(7, seats.getChildCount());
        for (int i = 1; i < 3; i++) {
            View avatar = seats.getChildAt(i).findViewById(R.id.iv_head_id);
            assertEquals("seat " + i, View.VISIBLE, avatar.getVisibility());
            ViewGroup frame = (ViewGroup) avatar.getParent();
            // Later children of a ViewGroup draw on top by default, so only siblings after the
            // avatar can cover it.
            for (int j = frame.indexOfChild(avatar) + 1; j < frame.getChildCount(); j++) {
                View over = frame.getChildAt(j);
                // A sibling passes if it is hidden, or narrower or shorter than the avatar, such
                // as a small badge. A visible sibling at least as large in both sizes fails, and
                // the message names it by its resource entry name.
                assertTrue("seat " + i + " avatar covered by " + activity.getResources().getResourceEntryName(over.getId()),
                        over.getVisibility() != View.VISIBLE || over.getWidth() < avatar.getWidth()
                                || over.getHeight() < avatar.getHeight());
            }
        }
    }
}
