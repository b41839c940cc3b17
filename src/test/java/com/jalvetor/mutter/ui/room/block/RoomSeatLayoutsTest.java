package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The seat layout of each room type: entering a room of that type builds its mic block (and the play-mode
 * blocks that go with it) in the room's home page, as RoomHomeFragment picks them by type.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = {"com.umeng"})
public class RoomSeatLayoutsTest {

    private org.robolectric.android.controller.ActivityController<RoomActivity> controller;

    /** Leaves the room screen as the user does, so no room window outlives the test. */
    @org.junit.After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private View enter(int roomType, int blockRootId) throws Exception {
        return enter(roomType, blockRootId, null);
    }

    /** Enters a room of this type; micsJson, when given, is the seat list the server answers. */
    private View enter(int roomType, int blockRootId, String micsJson) throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, roomType, RoomTestSupport.ROOM_TITLE);
        if (micsJson != null) {
            com.jalvetor.testing.LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(micsJson));
        }
        // the room as the server describes it, with its tag (team and combat rooms group by it)
        String room = RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, roomType, RoomTestSupport.ROOM_TITLE);
        com.jalvetor.testing.LocalServer.reply("voice_info",
                RoomTestSupport.ok(room.substring(0, room.length() - 1) + ",\"tagIds\":[101]}"));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        RoomActivity activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        assertTrue(RoomController.getInstance().getRoomType() == roomType);
        RoomTestSupport.waitFor(() -> activity.findViewById(blockRootId) != null);
        View block = activity.findViewById(blockRootId);
        assertNotNull("seat block of room type " + roomType, block);
        return block;
    }

    @Test
    public void nineSeatRoom() throws Exception {
        enter(5, R.id.block_room_mics_9_root);
    }

    /** The radio room's seats show the users seated on them, by name, on screen. */
    @Test
    public void radioRoom() throws Exception {
        View block = enter(6, R.id.block_room_mics_root, "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,"
                + "\"joinTime\":5,\"user\":{\"uid\":30003,\"userName\":\"Guest\"}},{\"mikeIndex\":2,"
                + "\"mikeStatus\":2,\"uid\":30004,\"joinTime\":6,\"user\":{\"uid\":30004,\"userName\":\"Blue\"}}]");
        RoomTestSupport.waitFor(() -> shown(block, "Guest") && shown(block, "Blue"));
        assertTrue("seated users' names shown", shown(block, "Guest") && shown(block, "Blue"));
    }

    private static boolean shown(View root, String name) {
        android.widget.TextView text = RoomTestSupport.findText(root, name);
        return text != null && text.isShown();
    }

    @Test
    public void cooperativeCombatRoom() throws Exception {
        enter(7, R.id.block_room_mics_combat_root);
    }

    @Test
    public void teamCombatRoom() throws Exception {
        enter(8, R.id.block_room_mics_root);
    }

    @Test
    public void omiaiRoom() throws Exception {
        enter(10, R.id.block_room_mics_omiai_root);
    }

    @Test
    public void ktvRoom() throws Exception {
        enter(11, R.id.block_room_mics_ktv_root);
    }

    @Test
    public void ktvChorusRoom() throws Exception {
        enter(12, R.id.block_room_mics_ktv_chorus_root);
    }

    @Test
    public void auctionRoom() throws Exception {
        enter(13, R.id.block_room_mics_auction_root);
    }

    @Test
    public void gameRoom() throws Exception {
        enter(14, R.id.block_room_mics_game_root);
    }

    @Test
    public void familyKtvRoom() throws Exception {
        enter(15, R.id.block_room_mics_family_root);
    }

    @Test
    public void ktvGrabRoom() throws Exception {
        enter(16, R.id.block_room_mics_ktv_grab_root);
    }

    @Test
    public void accompanyRoom() throws Exception {
        enter(17, R.id.block_room_mics_accompany_root);
    }

    /** The accompany room's empty seats are named by mic: with a guest on mic 1, the next ones read 2号麦 and 3号麦. */
    @Test
    public void theSeatNames() throws Exception {
        View block = enter(17, R.id.block_room_mics_accompany_root, "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,"
                + "\"joinTime\":5,\"user\":{\"uid\":30003,\"userName\":\"Guest\"}}]");
        RoomTestSupport.waitFor(() -> shown(block, "Guest"));
        assertTrue("seat names", shown(block, "2号麦") && shown(block, "3号麦"));
    }

    @Test
    public void eightSeatMusicRoom() throws Exception {
        enter(18, R.id.block_room_mics_8_root);
    }

    @Test
    public void cpRoom() throws Exception {
        enter(21, R.id.block_room_mics_cp_root);
    }

    @Test
    public void tenSeatRoom() throws Exception {
        enter(4, R.id.block_room_mics_root);
    }
}
