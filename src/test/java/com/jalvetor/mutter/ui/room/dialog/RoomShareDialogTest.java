/*
 * Exercises the room's invite sheet, which opens when OpenInviteEvent is posted on the default
 * EventBus while the user is in a room. Setup serves a one-friend list before sign-in, because the
 * friends loaded at sign-in are the ones the sheet offers. openInvite posts the event and returns
 * the ShareRoomDialog that is showing. entry finds a named entry's avatar, the view that takes
 * taps. The tests cover sending an invitation to a selected friend, the 更多 entry switching to the
 * full picker, and an error reply leaving the sheet open.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.shareroom.ShareRoomDialog;
import com.jalvetor.mutter.ui.room.dialog.shareroom.ShareRoomMoreDialog;
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Inviting friends into the room: the share sheet the room's "invite" entries open (OpenInviteEvent). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomShareDialogTest {

    // Used both as the friend's uid in the served list and as the value the send test expects in
    // the invitation body.
    private static final int FRIEND_UID = 50005;
    private ActivityController<RoomActivity> controller;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        // The friends the sign-in loads are the ones the sheet offers.
        RoomTestSupport.serve("friend_all_list", "{\"list\":[{\"uid\":" + FRIEND_UID + ",\"friendStatus\":4,"
                + "\"userInfo\":{\"uid\":" + FRIEND_UID + ",\"userName\":\"Buddy\",\"status\":1}}]}");
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        assertTrue(RoomController.getInstance().isInRoom());
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    private static ShareRoomDialog openInvite() {
        // The event is posted from the test thread. idle then runs the queued main-thread work, so
        // the sheet is already shown when getLatestDialog is read.
        EventBus.getDefault().post(new OpenInviteEvent());
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareRoomDialog);
        assertTrue(dialog.isShowing());
        return (ShareRoomDialog) dialog;
    }

    /** The avatar of the sheet's entry named so (a friend, or "更多" for more). */
    private static View entry(Dialog dialog, String name) {
        // Entries fill in asynchronously, so this polls until the name appears and only then looks
        // the label up.
        assertTrue(name + " offered", RoomTestSupport.waitFor(() -> RoomTestSupport.findText(dialog.getWindow().getDecorView(), name) != null));
        TextView label = RoomTestSupport.findText(dialog.getWindow().getDecorView(), name);
        // The label's parent is the entry's cell, and the cell's userAvatar takes the tap, not the
        // label.
        return ((View) label.getParent()).findViewById(R.id.userAvatar);
    }

    @Test
    public void invitingAFriendSendsTheRoomInvitationAndCloses() {
        // Served before the sheet opens, so the send tap finds a reply ready.
        RoomTestSupport.serve("voice_invitation", RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE));
        ShareRoomDialog dialog = openInvite();
        entry(dialog, "Buddy").performClick();
        RoomTestSupport.idle();
        View send = dialog.findViewById(R.id.tvSend);
        // Selecting a friend must reveal the send button before it can be tapped.
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_invitation") != null));
        String body = LocalServer.request("voice_invitation").body;
        assertTrue(body, body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        // The body is expected to carry the room number and, under roomCover, the selected
        // friend's uid.
        assertTrue(body, body.contains("roomCover=" + FRIEND_UID));
        // The reply arrives asynchronously, so closing is checked by polling after the request has
        // been seen.
        assertTrue("the sheet closes once the invitation went out", RoomTestSupport.waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void moreOpensTheFullFriendPicker() {
        ShareRoomDialog dialog = openInvite();
        entry(dialog, "更多").performClick();
        RoomTestSupport.idle();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof ShareRoomMoreDialog);
        assertTrue(more.isShowing());
        // Opening the full picker dismisses the compact sheet, so only one of the two is showing.
        assertFalse(dialog.isShowing());
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(more.getWindow().getDecorView(), "Buddy") != null));
    }

    @Test
    public void refusedInvitationKeepsTheSheetOpen() {
        // An error reply with this code takes the place of a success reply for the invitation.
        LocalServer.reply("voice_invitation", RoomTestSupport.error(40001));
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("voice_invitation", "voice_invitation"));
        ShareRoomDialog dialog = openInvite();
        entry(dialog, "Buddy").performClick();
        RoomTestSupport.idle();
        dialog.findViewById(R.id.tvSend).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_invitation") != null));
        // Gives the error reply half a second to be handled before checking that the sheet did not
        // close.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(500));
        assertTrue(dialog.isShowing());
    }
}
