/*
 * Drives the room owner's relation-summon flow under Robolectric against the local stub server.
 * Setup signs in and serves a room whose owner id is replaced by the user's own, with
 * relationCallFlag set to true, then enters that room. openSummon serves the partner list, opens
 * the room menu, taps the summon entry and waits for the dialog's partner request. One test
 * confirms a partner and checks the call request and the toast; the other checks the empty state.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manager.RoomController;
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
import org.robolectric.shadows.ShadowToast;

/** "Relation summon" in the owner's room menu, in a room that allows it: lists the user's contract partners and calls one in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomRelationSummonDialogTest {

    // Built fresh in enter and torn down in leave, so each test starts in a newly entered room.
    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        // The summon entry is in the owner's menu: the signed-in user owns this room.
        String room = RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE)
                .replace(String.valueOf(RoomTestSupport.OWNER_UID), String.valueOf(RoomTestSupport.UID));
        // substring(1) drops the room JSON's opening brace, so the result reads
        // {"relationCallFlag":true, followed by the room's own fields, which makes the flag one
        // more field of the same object.
        LocalServer.reply("voice_info", RoomTestSupport.ok("{\"relationCallFlag\":true," + room.substring(1)));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
    }

    @After
    public void leave() {
        // Walks the activity through pause, stop and destroy in lifecycle order, so the next test
        // starts after a full teardown.
        controller.pause().stop().destroy();
    }

    private Dialog openSummon(String partnersJson) {
        // Served before the menu opens because the dialog requests the partner list when it shows,
        // and openSummon later waits for that request.
        RoomTestSupport.serve("contract_relation_call_users", partnersJson);
        activity.findViewById(R.id.iv_right_more_id).performClick();
        RoomTestSupport.idle();
        String entry = activity.getString(R.string.relation_summon_s);
        View menu = activity.findViewById(R.id.block_room_menu_root);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(menu, entry) != null));
        View item = RoomTestSupport.findText(menu, entry);
        // The label itself has no click listener, so this climbs to the nearest ancestor that has
        // one, which is the view the menu entry is wired to.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RelationSummonDialog);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("contract_relation_call_users") != null));
        return dialog;
    }

    @Test
    public void partnerIsSummonedAfterConfirming() {
        Dialog dialog = openSummon("[{\"userId\":" + RoomTestSupport.GUEST_UID + ",\"username\":\"Partner\",\"contractName\":\"Friend\",\"contractLevel\":3}]");
        // The row's label is built as LV.<contractLevel> <contractName>, so level 3 and the name
        // Friend give LV.3 Friend.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), "LV.3 Friend") != null));
        // Tapping the partner's name only asks for confirmation; nothing is sent until the
        // ConfirmDialog's button is pressed.
        dialog.findViewById(R.id.tvRelationSummonName).performClick();
        RoomTestSupport.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        // Served once the confirm dialog is up, so a reply is ready when the confirm button fires
        // the call.
        RoomTestSupport.serve("contract_relation_call", "{}");
        confirm.findViewById(R.id.tv_save_info_id).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("contract_relation_call") != null));
        String body = LocalServer.request("contract_relation_call").body;
        // The call is sent as a form body that names the current room and the partner's user id
        // from the served list.
        assertTrue(body, body.contains("roomId=" + RoomTestSupport.ROOM_ID));
        assertTrue(body, body.contains("toUserId=" + RoomTestSupport.GUEST_UID));
        // The summon counts as done only when a toast with exactly this text appears.
        assertTrue(RoomTestSupport.waitFor(() -> "召唤成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void noPartnersShowsTheEmptyTip() {
        Dialog dialog = openSummon("[]");
        // An empty array leaves the adapter with no rows and makes the empty tip visible.
        assertTrue(RoomTestSupport.waitFor(() -> dialog.findViewById(R.id.emptyTipText).getVisibility() == View.VISIBLE));
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
