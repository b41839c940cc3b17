/*
 * Covers the room toolbar's more sheet, whose tools come from the local server, and the dialog or
 * panel each tool opens. Each test enters a room as the signed-in user. openTools serves four
 * tools built by tool, taps the more button and waits for the list to show, and tapTool clicks a
 * tool by its label. Tests check the red packet, tarot, starlight and music tools, the request a
 * tarot card tap sends, and playing a song from the play list. For the music tests, songs are
 * saved to the database and the room is entered again so that they are read.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.storage.DatabaseManager;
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

/** The room toolbar's "more" button: the tools the server lists, each opening its own dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomToolsMoreFunctionDialogTest {

    // reenter reassigns this field, so tests that re-enter must read the activity from here and
    // not from an earlier local copy.
    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
    }

    @After
    public void leave() {
        // Tears the activity down in lifecycle order; reenter also calls this before entering
        // anew.
        controller.pause().stop().destroy();
    }

    // Builds one tool as JSON. type selects which dialog a tap opens, and id is also used as
    // toolbarPlaySort, so the sort keys follow the order the tools are given in.
    private static String tool(int id, long type, String name) {
        return "{\"toolbarPlayId\":" + id + ",\"toolbarClassId\":1,\"toolbarPlayType\":" + type + ",\"toolbarPlayKey\":\"\","
                + "\"toolbarPlayName\":\"" + name + "\",\"toolbarPlayIcon\":\"\",\"toolbarPlayIsAllScreen\":0,\"toolbarPlayState\":1,"
                + "\"toolbarPlaySort\":" + id + ",\"roomTypeShow\":\"\",\"userTypeShow\":\"\",\"createTime\":0}";
    }

    /** Leaves the room and enters it again (the user's saved songs are read on entering). */
    private void reenter() throws Exception {
        // Only setUp and serveRoom are repeated before entering again; sign-in is not.
        leave();
        RoomTestSupport.setUp();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
    }

    /**
     * Taps the toolbar's more button; the server lists a red packet tool (105), a tarot tool (106), the starlight
     * setting (114) and the music play list (109).
     */
    private Dialog openTools() {
        RoomTestSupport.serve("get_room_toolbar_list", "[{\"toolbarClassId\":1,\"toolbarClassName\":\"Fun\",\"toolbarPlayList\":["
                + tool(1, 105, "Red Packet") + "," + tool(2, 106, "Tarot") + "," + tool(3, 114, "Starlight") + ","
                + tool(4, 109, "Music") + "]}]");
        activity.findViewById(R.id.iv_more_func_id).performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoomToolsMoreFunctionDialog);
        // Waits for Tarot, the second entry, as the sign that the served list has been bound to
        // the sheet.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Tarot") != null));
        return dialog;
    }

    private static void tapTool(Dialog dialog, String name) {
        View item = RoomTestSupport.findText(dialog.getWindow().getDecorView(), name);
        // Climbs from the label to the first ancestor with a click listener, which is the tool's
        // clickable row.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        RoomTestSupport.idle();
    }

    @Test
    public void toolsFromTheServerAreListed() {
        Dialog dialog = openTools();
        assertNotNull(RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Red Packet"));
    }

    @Test
    public void redPacketToolOpensTheRedPacketDialog() {
        Dialog dialog = openTools();
        tapTool(dialog, "Red Packet");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreateRedEnvelopesDialog);
        // Opening a tool also dismisses the more sheet.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void tarotToolOpensTheTarotCards() {
        // Served before the sheet opens so the tarot dialog's request gets an answer; an empty
        // list is enough to check that the request is made.
        RoomTestSupport.serve("get_tarots", "[]");
        Dialog dialog = openTools();
        tapTool(dialog, "Tarot");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TarotDialog);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("get_tarots") != null));
    }

    @Test
    public void tappingATarotCardAsksForItsNextState() {
        // Three cards are served: the third, id 13, starts at state 1, and the other two start at
        // 0.
        RoomTestSupport.serve("get_tarots", "[{\"id\":11,\"tarotState\":0},{\"id\":12,\"tarotState\":0},{\"id\":13,\"tarotState\":1}]");
        RoomTestSupport.serve("modify_tarot_card", "{}");
        tapTool(openTools(), "Tarot");
        TarotDialog tarot = (TarotDialog) ShadowDialog.getLatestDialog();
        // Waits until the dialog reports loaded details before any card is tapped.
        assertTrue(RoomTestSupport.waitFor(() -> tarot.getUserDetails() != null));
        // CardBT03 is the third card, served with id 13 and state 1. Tapping it requests the next
        // state, so the body must name id=13 and status=2.
        tarot.findViewById(R.id.CardBT03).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("modify_tarot_card") != null));
        String body = LocalServer.request("modify_tarot_card").body;
        assertTrue(body, body.contains("id=13") && body.contains("status=2"));
        // The dialog's own record of card 3 follows the request and reaches 2.
        assertTrue(RoomTestSupport.waitFor(() -> tarot.getStateCard3() == 2));
    }

    @Test
    public void starlightToolListsTheSeatsToChoose() throws Exception {
        // a room type that the sheet sets no grid of its own for: the seats stand in the layout's four columns
        tapTool(openTools(), "Starlight");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof RoomFireSettingDialog);
        RecyclerView seats = sheet.findViewById(R.id.rvSelection);
        // Seat labels count from 1, so the second row, child index 1, reads 2.
        assertEquals("2", ((TextView) seats.getChildAt(1).findViewById(R.id.tvMicName)).getText().toString());
    }

    @Test
    public void musicToolOpensThePlayListWithTheUsersSongs() throws Exception {
        // Each row holds id, name and singer. Both songs are saved under the signed-in user's id,
        // so they count as that user's songs.
        for (String[] song : new String[][] {{"1", "Moon River", "Andy"}, {"2", "Blue Sky", "Ann"}}) {
            SongInfo info = new SongInfo();
            info.setId(Long.parseLong(song[0]));
            info.setName(song[1]);
            info.setSinger(song[2]);
            info.setUserId(RoomTestSupport.UID);
            DatabaseManager.getInstance().getDaoSession().insertOrReplace(info);
        }
        // Saved songs are read only on entering, so the room is entered again after they are
        // stored.
        reenter();
        tapTool(openTools(), "Music");
        View list = activity.findViewById(R.id.block_room_play_list_root);
        // Rows show as name - singer, so Blue Sky by Ann becomes Blue Sky - Ann.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "Blue Sky - Ann") != null));
        assertNotNull(RoomTestSupport.findText(list, "Moon River - Andy"));
        assertTrue(list.isShown());
    }

    @Test
    public void tappingASongOfThePlayListPlaysIt() throws Exception {
        // Runs the previous test as setup, which leaves the play list open with both songs in it.
        musicToolOpensThePlayListWithTheUsersSongs();
        View list = activity.findViewById(R.id.block_room_play_list_root);
        View row = RoomTestSupport.findText(list, "Blue Sky - Ann");
        // Climbs to the view directly under the RecyclerView, which is the row that takes the tap.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Blue Sky was saved second, with id 2, and is expected at playlist index 1.
        assertTrue(RoomTestSupport.waitFor(() -> MusicPlayer.getInstance().getPlaylist().getCurrentIndex() == 1));
        // The played song stays in the list after the tap.
        assertNotNull("the song stays queued", RoomTestSupport.findText(list, "Blue Sky - Ann"));
    }
}
