package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jalvetor.coolcp.R;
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

/** The team room's "teams" button: the list of teams open in the room, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomTeamDialogTest {

    private static final int TEAM_ROOM_TYPE = 7;
    private ActivityController<RoomActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Enters a 5-player team room (tag 500). */
    private void enter() throws Exception {
        enter("[]");
    }

    /** Enters the team room; micsJson is the seat list the server answers. */
    private void enter(String micsJson) throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, TEAM_ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(micsJson));
        String room = RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, TEAM_ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        LocalServer.reply("voice_info", RoomTestSupport.ok("{\"tagIds\":[500]," + room.substring(1)));
        // The room's own team (nobody in it yet), which the combat seats load on entry.
        RoomTestSupport.serve("get_combat_team", "[]");
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        assertTrue(RoomController.getInstance().isInRoom());
        assertTrue(RoomTestSupport.waitFor(() -> RoomController.getInstance().getMicIndexes() != null));
    }

    /** Enters the team room and taps the teams button, the server answering with this list. */
    private Dialog openTeams(String teamsJson) throws Exception {
        enter();
        RoomTestSupport.serve("get_team_list", teamsJson);
        controller.get().findViewById(R.id.teamList).performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TeamListDialog);
        assertTrue(dialog.isShowing());
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("get_team_list") != null));
        assertTrue(LocalServer.request("get_team_list").query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        return dialog;
    }

    @Test
    public void teamsButtonListsTheRoomsTeams() throws Exception {
        Dialog dialog = openTeams("{\"teamList\":[{\"teamType\":\"Ranked\",\"playerNum\":3,\"roomId\":" + RoomTestSupport.ROOM_ID
                + ",\"captainId\":" + RoomTestSupport.GUEST_UID + ",\"captainInfo\":{\"uid\":" + RoomTestSupport.GUEST_UID
                + ",\"userName\":\"Captain Kai\"}}]}");
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Captain Kai") != null));
    }

    @Test
    public void noTeamsOffersToCreateOne() throws Exception {
        Dialog dialog = openTeams("{\"teamList\":[]}");
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(300));
        assertNotNull(dialog.findViewById(R.id.recyclerView));
        assertTrue(RoomTestSupport.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1));
    }

    /** A team made in the room (command 80009): its card, with the team's description, shows in the room's chat. */
    private static void teamCard(int captain, String name, String desc) {
        RoomTestSupport.receiveRoomMessage(String.valueOf(RoomTestSupport.ROOM_ID), "{\"commandId\":80009,\"operationType\":1,"
                + "\"teamInfo\":{\"teamType\":\"Ranked\",\"teamDesc\":\"" + desc + "\",\"playerNum\":1,\"captainId\":" + captain
                + ",\"captainInfo\":{\"uid\":" + captain + ",\"userName\":\"" + name + "\",\"avatar\":\"\"}}}");
    }

    /** With a guest seated on mic 1, both cards reach the chat, which the seats leave room for in the window. */
    @Test
    public void theTeamCard() throws Exception {
        enter("[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":" + RoomTestSupport.GUEST_UID + ",\"joinTime\":5,\"user\":{\"uid\":"
                + RoomTestSupport.GUEST_UID + ",\"userName\":\"" + RoomTestSupport.GUEST_NAME + "\"}}]");
        android.view.View seats = controller.get().findViewById(R.id.block_room_mics_combat_root);
        assertTrue(RoomTestSupport.waitFor(() -> inWindow(RoomTestSupport.findText(seats, RoomTestSupport.GUEST_NAME))));
        teamCard(RoomTestSupport.GUEST_UID, "Captain Kai", "Gold duo tonight");
        teamCard(RoomTestSupport.OWNER_UID, "Captain Lee", "Chill ranked five");
        android.view.View list = controller.get().findViewById(R.id.id_debris_room_msg_list_id);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "Gold duo tonight") != null));
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "Chill ranked five") != null));
        assertTrue("chat list in the window", inWindow(list));
    }

    /** The view is shown whole inside the window, as the window lays it out. */
    private static boolean inWindow(android.view.View view) {
        if (view == null) {
            return false;
        }
        // findText may lay the window out at another size: the window lays it out again at its own
        view.getRootView().requestLayout();
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(50));
        android.graphics.Rect visible = new android.graphics.Rect();
        return view.isShown() && view.getGlobalVisibleRect(visible)
                && visible.width() == view.getWidth() && visible.height() == view.getHeight();
    }

    /** Enters the team room (the user in no team yet) and taps "start", which offers to create a team. */
    private Dialog openCreate() throws Exception {
        enter();
        RoomTestSupport.serve("get_team_type", "[{\"gameMode\":[\"Ranked\"],\"phaseList\":[\"Gold\"],\"labelList\":[\"Chill\"]}]");
        controller.get().findViewById(R.id.teamStart).performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tvCreate));
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the type list under this field and picks the entry so named. */
    private static void pick(Dialog dialog, int field, String entry) throws Exception {
        dialog.findViewById(field).performClick();
        RoomTestSupport.idle();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof TeamTypeDialog);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(popup.getContentView(), entry) != null));
        android.view.View item = RoomTestSupport.findText(popup.getContentView(), entry);
        while (!item.hasOnClickListeners()) {
            item = (android.view.View) item.getParent();
        }
        item.performClick();
        RoomTestSupport.idle();
        Thread.sleep(50);
    }

    @Test
    public void newTeamIsCreatedWithTheChosenModeAndPhase() throws Exception {
        Dialog dialog = openCreate();
        pick(dialog, R.id.tvGameMode, "Ranked");
        pick(dialog, R.id.tvPhase, "Gold");
        RoomTestSupport.serve("create_team", "{}");
        ((android.widget.EditText) dialog.findViewById(R.id.etDesc)).setText("Join us");
        dialog.findViewById(R.id.tvCreate).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("create_team") != null));
        String query = LocalServer.request("create_team").query;
        assertTrue(query, query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertTrue(query, query.contains("teamType=Ranked"));
        assertTrue(query, query.contains("teamLevel=Gold"));
        assertTrue(query, query.contains("teamDesc=Join"));
        assertTrue(RoomTestSupport.waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void teamWithoutModeAndPhaseIsNotCreated() throws Exception {
        Dialog dialog = openCreate();
        RoomTestSupport.serve("create_team", "{}");
        dialog.findViewById(R.id.tvCreate).performClick();
        RoomTestSupport.idle();
        assertTrue("请选择游戏模式和段位".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(200));
        assertTrue(LocalServer.request("create_team") == null);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void tappingATeamsActionButtonSendsTheBranchTheRowShows() throws Exception {
        Dialog dialog = openTeams("{\"teamList\":[{\"teamType\":\"Ranked\",\"playerNum\":3,\"roomId\":" + RoomTestSupport.ROOM_ID
                + ",\"captainId\":" + RoomTestSupport.GUEST_UID + ",\"captainInfo\":{\"uid\":" + RoomTestSupport.GUEST_UID
                + ",\"userName\":\"Captain Kai\"}}]}");
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Captain Kai") != null));
        // The user is in no team and the team has not left: the row offers "加入", whose branch (loadTeamRecords)
        // sends the captain to join_team.
        android.widget.TextView action = dialog.findViewById(R.id.actionButton);
        assertTrue(action.getText().toString(), "加入".equals(action.getText().toString()));
        RoomTestSupport.serve("join_team", "{}");
        action.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("join_team") != null));
        String query = LocalServer.request("join_team").query;
        assertTrue(query, query.contains("roomNo=" + RoomTestSupport.ROOM_ID) && query.contains("captainId=" + RoomTestSupport.GUEST_UID));
    }
}
