/*
 * Checks the radio room's wish banner against the wish list the local server returns.
 * enterWithWishes maps both wish endpoints to paths of their own names, queues a reply wrapping
 * the given JSON array as wishList plus a state of 0, and enters the room. It then confirms that
 * the list request carried the room id before returning the banner view. One test expects the
 * banner to become visible for a one-wish list; the other expects it to stay gone for an empty
 * one.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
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

import java.util.HashMap;
import java.util.Map;

/** The radio room's wish gifts: the wishes the server lists are shown in the room's wish banner. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomWishDialogTest {

    // Room type passed to serveRoom for the radio room.
    private static final int RADIO_ROOM_TYPE = 6;
    private ActivityController<RoomActivity> controller;

    @After
    public void leave() {
        // controller is only set inside enterWithWishes; the null check keeps teardown from
        // throwing over the real failure if a test stops before entering.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Enters the radio room, the server listing these wishes; returns the wish banner's frame. */
    private View enterWithWishes(String wishesJson) throws Exception {
        RoomTestSupport.setUp();
        Map<String, String> keys = new HashMap<>();
        keys.put("wish_gift_setting_list", "wish_gift_setting_list");
        keys.put("wish_gift_setting_state", "wish_gift_setting_state");
        UrlUtils.putHostUrls(keys);
        // Replies are registered before entering, so the room's first request for the list finds
        // them waiting.
        LocalServer.reply("wish_gift_setting_list", RoomTestSupport.ok("{\"wishList\":" + wishesJson + "}"));
        LocalServer.reply("wish_gift_setting_state", RoomTestSupport.ok("{\"state\":0}"));
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RADIO_ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        assertTrue(RoomController.getInstance().isInRoom());
        // Polling for the request proves the room asked for wishes on entry; its query must then
        // contain the room id.
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("wish_gift_setting_list") != null));
        String query = LocalServer.request("wish_gift_setting_list").query;
        assertTrue(query, query.contains(String.valueOf(RoomTestSupport.ROOM_ID)));
        return controller.get().findViewById(R.id.block_room_wish_root).findViewById(R.id.c);
    }

    @Test
    public void wishesFromTheServerShowTheWishBanner() throws Exception {
        View banner = enterWithWishes("[{\"userId\":" + RoomTestSupport.GUEST_UID + ",\"userName\":\"Guest\",\"currentNum\":3,\"settingNum\":30}]");
        // The banner turns visible asynchronously after the reply, so its state is polled for.
        assertTrue(RoomTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE));
    }

    @Test
    public void noWishesKeepTheBannerHidden() throws Exception {
        View banner = enterWithWishes("[]");
        // An empty list gives no change to wait on, so a fixed 300 ms of idle gives any late
        // update the chance to show the banner before GONE is checked.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(300));
        assertTrue(banner.getVisibility() == View.GONE);
    }
}
