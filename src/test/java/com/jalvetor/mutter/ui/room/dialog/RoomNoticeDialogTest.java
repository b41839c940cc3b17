/*
 * Drives the room activity under Robolectric against a local stub server to check the room notice
 * behind the rules entry. tapRules builds the room reply with the notice and a chosen owner uid,
 * enters the room, taps the rules view and returns the dialog that opened. Whether the signed-in
 * user owns the room decides which dialog appears: the read-only RoomNoticeDialog or the editor
 * RoomNoticeEditDialog. send types into the editor and taps its send button. The tests then
 * inspect the recorded voice_admin_update request or the latest toast.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.roomnotice.RoomNoticeEditDialog;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The room notice behind the room's "rules" entry: shown to a guest, edited by the owner. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomNoticeDialogTest {

    private static final String NOTICE = "No spam please";
    private ActivityController<RoomActivity> controller;

    @After
    public void leave() {
        // The controller stays null if tapRules fails before enterRoom returns, and this check
        // keeps teardown from throwing a second error on top of the test's own.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Enters the room, owned by the given user, whose notice (play info) is NOTICE; then taps the rules entry. */
    private Dialog tapRules(int ownerUid) throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        // Swaps the default owner uid for ownerUid in the room JSON. Passing UID makes the
        // signed-in user the owner, while OWNER_UID leaves them a guest.
        String room = RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE)
                .replace(String.valueOf(RoomTestSupport.OWNER_UID), String.valueOf(ownerUid));
        // substring(1) drops the room object's opening brace, so the notice field is prepended
        // inside that same object, giving {"roomPlayInfo":"No spam please", followed by the room's
        // own fields.
        LocalServer.reply("voice_info", RoomTestSupport.ok("{\"roomPlayInfo\":\"" + NOTICE + "\"," + room.substring(1)));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        assertTrue(RoomController.getInstance().isInRoom());
        controller.get().findViewById(R.id.ll_room_rules_id).performClick();
        // Runs the work posted by the click, so the dialog it opens is already shown when
        // ShadowDialog is asked for the latest one.
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void send(Dialog dialog, String text) {
        EditText input = dialog.findViewById(R.id.et_content);
        input.setText(text);
        dialog.findViewById(R.id.ivSend).performClick();
        RoomTestSupport.idle();
    }

    @Test
    public void guestSeesTheRoomNotice() throws Exception {
        Dialog dialog = tapRules(RoomTestSupport.OWNER_UID);
        assertTrue(dialog instanceof RoomNoticeDialog);
        assertNotNull(RoomTestSupport.findText(dialog.getWindow().getDecorView(), NOTICE));
    }

    @Test
    public void ownerEditsTheNoticeAndItGoesToTheServer() throws Exception {
        Dialog dialog = tapRules(RoomTestSupport.UID);
        assertTrue(dialog instanceof RoomNoticeEditDialog);
        assertEquals("the editor starts from the current notice", NOTICE,
                ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
        // The success stub is registered before sending, so the update request gets an answer and
        // the editor can close.
        RoomTestSupport.serve("voice_admin_update", "{}");
        send(dialog, "Be kind");
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_admin_update") != null));
        String body = LocalServer.request("voice_admin_update").body;
        // The new text must travel as a one-entry JSON object keyed "55". The room number must
        // travel as a part named roomNo.
        assertTrue(body, body.contains("{\"55\":\"Be kind\"}"));
        assertTrue(body, body.contains("name=\"roomNo\"") && body.contains(String.valueOf(RoomTestSupport.ROOM_ID)));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void emptyNoticeIsNotSent() throws Exception {
        Dialog dialog = tapRules(RoomTestSupport.UID);
        RoomTestSupport.serve("voice_admin_update", "{}");
        // Whitespace only: the editor treats it as empty, shows a toast instead of sending, and
        // stays open.
        send(dialog, "   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Gives a stray request time to arrive, so the null check below shows nothing was sent
        // rather than nothing sent yet.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(200));
        assertNull(LocalServer.request("voice_admin_update"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noticeWithForbiddenWordsIsRefusedWithItsReason() throws Exception {
        Dialog dialog = tapRules(RoomTestSupport.UID);
        RoomTestSupport.serve("voice_admin_update", "{}");
        // The error reply registered after the stub is the one the update gets. The dialog must
        // turn that code into the contain_key_desc_s string as a toast.
        LocalServer.reply("voice_admin_update", RoomTestSupport.error(40045));
        send(dialog, "bad words");
        String reason = controller.get().getString(R.string.contain_key_desc_s);
        assertTrue(RoomTestSupport.waitFor(() -> reason.equals(ShadowToast.getTextOfLatestToast())));
    }
}
