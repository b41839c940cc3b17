/*
 * Puts a guest on the host seat of a radio room and checks the dialogs built around that host. The
 * @Before method maps the addresses, stubs the relation and seat replies, grants audio recording,
 * enters the room and waits until the guest's name shows in the seat block. tapSeatRefusedWith
 * gathers the clickable seat views, taps the last one with the seat request answered by an error
 * code, and waits for the expected dialog class. The tests then check the follow and guard
 * requests, the timed follow prompt, or the guard ranking query.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.viewmodel.RoomGuardListViewModel;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The radio room's host dialogs: a seat the server keeps for followers (40083) or guards (40079) of the host
 * opens the follow or guard dialog, and the room suggests following the host after half a minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomRadioFollowDialogTest {

    // Passed to serveRoom so the room is entered as a radio room, which is what creates the follow
    // and guard repositories whose keys are mapped below.
    private static final int RADIO_ROOM_TYPE = 6;
    /** The host seat (-1) is taken by the guest. */
    private static final String HOST_SEATED = "[{\"mikeIndex\":-1,\"mikeStatus\":2,\"uid\":" + RoomTestSupport.GUEST_UID
            + ",\"joinTime\":5,\"user\":{\"uid\":" + RoomTestSupport.GUEST_UID + ",\"userName\":\"" + RoomTestSupport.GUEST_NAME + "\"}}]";

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        // RECORD_AUDIO is granted before entering, so the seat and voice paths find it already
        // held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The radio room's repositories resolve their addresses when the room creates them.
        Map<String, String> keys = new HashMap<>();
        for (String key : new String[]{"follow_apply_add", "room_protect_relation", "room_protect_types", "buy_room_protect", "room_protect_rank"}) {
            keys.put(key, key);
        }
        UrlUtils.putHostUrls(keys);
        // Both types are 0, so the user neither follows nor guards the host; the timed follow
        // prompt relies on this reply.
        LocalServer.reply("room_protect_relation", RoomTestSupport.ok("{\"attentionType\":0,\"protectType\":0}"));
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RADIO_ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        // The seat list puts the guest on seat -1, so GUEST_NAME appears in the mic block, and the
        // wait below treats that as the room being ready.
        LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(HOST_SEATED));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(activity.findViewById(R.id.block_room_mics_root), RoomTestSupport.GUEST_NAME) != null));
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    // Depth-first walk that adds, in child order, each view with the given id that has a click
    // listener. Several seats share iv_music_position_id, so findViewById alone would return only
    // the first.
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Taps a free guest seat (the last seat of the lower row); the server refuses it with this code. */
    private Dialog tapSeatRefusedWith(int code, Class<? extends Dialog> opens) {
        // serve sets up the stub, and the reply right after it makes the seat request fail with
        // the given code.
        RoomTestSupport.serve("voice_microphone_up", "2");
        LocalServer.reply("voice_microphone_up", RoomTestSupport.error(code));
        List<View> seats = new ArrayList<>();
        collect(activity.findViewById(R.id.block_room_mics_root), R.id.iv_music_position_id, seats);
        // The last collected seat in layout order is the last seat of the lower row, a free guest
        // seat rather than the occupied host seat.
        seats.get(seats.size() - 1).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_microphone_up") != null));
        // Both the class and isShowing are checked, because until the error reply is handled, the
        // latest dialog can still be an older one.
        assertTrue(RoomTestSupport.waitFor(() -> opens.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void seatForFollowersOffersToFollowTheHost() {
        Dialog dialog = tapSeatRefusedWith(40083, RoomFollowDialog.class);
        assertEquals(RoomTestSupport.GUEST_NAME, ((TextView) dialog.findViewById(com.jalvetor.mutter.R.id.tvName)).getText().toString());
        RoomTestSupport.serve("follow_apply_add", "{}");
        // Once the user follows the host, the server lets them take the seat.
        LocalServer.reply("voice_microphone_up", RoomTestSupport.ok("2"));
        dialog.findViewById(com.jalvetor.mutter.R.id.tvFollow).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("follow_apply_add") != null));
        // The follow request must name the host, here the guest seated at -1.
        assertTrue(LocalServer.request("follow_apply_add").query.contains("uid=" + RoomTestSupport.GUEST_UID));
        // My mic id of 2 is the seat index in the second seat reply, so reaching it proves the
        // seat was requested again after following.
        assertTrue("the seat is asked for again and taken", RoomTestSupport.waitFor(() -> RoomController.getInstance().getMyMicId() == 2));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void seatForGuardsOffersTheGuardAndBuysTheChosenLevel() {
        // Stubbed before the tap, because the guard dialog fetches its types as it opens, as the
        // wait below shows.
        RoomTestSupport.serve("room_protect_types", "{}");
        Dialog dialog = tapSeatRefusedWith(40079, RadioGuardDialog.class);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("room_protect_types") != null));
        assertNotNull(RoomTestSupport.findText(dialog.getWindow().getDecorView(), "为" + RoomTestSupport.GUEST_NAME + "开通守护"));
        // tvGuard2 chooses the second level, which the purchase request must carry as renew=2.
        dialog.findViewById(R.id.tvGuard2).performClick();
        RoomTestSupport.idle();
        dialog.findViewById(R.id.tvConfirm).performClick();
        RoomTestSupport.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmRadioGuardDialog);
        // The purchase stub is set once the confirm dialog is up and before tv_ok sends the
        // purchase.
        RoomTestSupport.serve("buy_room_protect", "{\"num\":10}");
        confirm.findViewById(R.id.tv_ok).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("buy_room_protect") != null));
        String body = LocalServer.request("buy_room_protect").body;
        assertTrue(body, body.contains("toUserId=" + RoomTestSupport.GUEST_UID));
        assertTrue(body, body.contains("renew=2"));
        // The guard dialog is expected to close after the purchase reply comes back.
        assertTrue(RoomTestSupport.waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void hostIsSuggestedForFollowingAfterHalfAMinute() {
        // The prompt needs the relation reply to have set relation type 0 (it starts at -1).
        RoomGuardListViewModel guard = new ViewModelProvider(activity).get(RoomGuardListViewModel.class);
        assertTrue(RoomTestSupport.waitFor(() -> guard.getRelationType() == 0));
        // 33 seconds of virtual time pass the half-minute delay with some margin.
        RoomTestSupport.idleFor(Duration.ofSeconds(33));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoomFollowPassiveDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(RoomTestSupport.findText(dialog.getWindow().getDecorView(), RoomTestSupport.GUEST_NAME));
    }

    @Test
    public void contributorsOpenTheHostsGuardList() {
        // One guard entry; the ranking dialog must show this name as well as the host's.
        LocalServer.reply("room_protect_rank", RoomTestSupport.ok("[{\"userId\":40004,\"userName\":\"Guardian\",\"types\":[1]}]"));
        activity.findViewById(R.id.fl_user_rank).performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoomRankingDialog);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("room_protect_rank") != null));
        String query = LocalServer.request("room_protect_rank").query;
        assertTrue(query, query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        // The guard ranking is asked for the host, the guest on seat -1, in this room.
        assertTrue(query, query.contains("toUserId=" + RoomTestSupport.GUEST_UID));
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "Guardian") != null));
        assertNotNull(RoomTestSupport.findText(dialog.getWindow().getDecorView(), RoomTestSupport.GUEST_NAME));
    }
}
