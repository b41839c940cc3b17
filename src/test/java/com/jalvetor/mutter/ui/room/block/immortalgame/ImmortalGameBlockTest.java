/*
 * Enters a room where one guest sits on mic 1 and the game's offline package config is an empty
 * object. It then posts ShowImmortalGameEvent on the default EventBus, as the tool bar entry does,
 * and waits for the game panel's seat block. Finally it checks that the seat row has one child per
 * mic known to RoomController and that child 1 shows an avatar.
 */
package com.jalvetor.mutter.ui.room.block.immortalgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.ShowImmortalGameEvent;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The immortal game panel in a room: opening the game (as the tool bar's entry does) shows the room's seats over it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class ImmortalGameBlockTest {

    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void openingTheGameShowsTheSeatedUsers() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        // Only mikeIndex 1 is seated, and the last assertion expects that seat to be child 1 of
        // the seat row.
        LocalServer.reply("voice_microphone_list", RoomTestSupport.ok("[{\"mikeIndex\":1,\"mikeStatus\":2,"
                + "\"uid\":30003,\"joinTime\":5,\"user\":{\"uid\":30003,\"userName\":\"Guest\"}}]"));
        RoomTestSupport.serve("immortal_game_offline_pkg_config", "{}");
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        RoomActivity activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());

        // Posting this event is what opens the game panel in the entered room.
        EventBus.getDefault().post(new ShowImmortalGameEvent("http://127.0.0.1/immortal/index.html", 0));
        // the panel adds its seat block once it is laid out and the activity is alive (the check was inverted)
        assertTrue("game seats shown", RoomTestSupport.waitFor(() ->
                activity.findViewById(R.id.block_room_mics_immortal_root) != null));
        android.view.ViewGroup seats = activity.findViewById(R.id.llMicImmortal);
        // The expected count comes from RoomController's mic list rather than a fixed number, so
        // it follows however many mics the room ends up with.
        assertEquals("the room's seats", RoomController.getInstance().getMics().size(), seats.getChildCount());
        assertEquals("the seated user's avatar", android.view.View.VISIBLE,
                seats.getChildAt(1).findViewById(R.id.iv_head_id).getVisibility());
    }
}
