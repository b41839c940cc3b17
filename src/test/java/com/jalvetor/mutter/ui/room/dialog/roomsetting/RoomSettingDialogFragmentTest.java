/*
 * Drives the room settings dialog inside a room screen that setUp enters, with voice_admin_update
 * stubbed to reply an empty object. Each test opens the dialog through open(), which shows it on
 * the activity's fragment manager and idles so its view exists. The rename tests tap the edit
 * icon, take the newest dialog Robolectric recorded as the edit box, type a name, tap send, and
 * then check what LocalServer received. tearDown drives the same controller through pause, stop
 * and destroy.
 */
package com.jalvetor.mutter.ui.room.dialog.roomsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The room settings dialog: it shows the room, and renaming the room sends the new name to the server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = {"com.umeng"})
public class RoomSettingDialogFragmentTest {

    private RoomActivity activity;
    private org.robolectric.android.controller.ActivityController<RoomActivity> controller;

    /** Leaves the room screen as the user does, so no room window outlives the test. */
    @org.junit.After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The controller is kept so tearDown can destroy this same activity; the isInRoom check
        // stops setup early if the join did not take.
        controller = RoomTestSupport.enterDefaultRoom();
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // This stub is registered before any test taps send, so a rename request gets an
        // empty-object reply.
        RoomTestSupport.serve("voice_admin_update", "{}");
    }

    private RoomSettingDialogFragment open() {
        RoomSettingDialogFragment dialog = new RoomSettingDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "RoomSettingDialogFragment");
        // Idling runs the fragment transaction started by show, so requireView has a view when
        // callers use it.
        RoomTestSupport.idle();
        return dialog;
    }

    @Test
    public void showsRoomName() {
        RoomSettingDialogFragment dialog = open();
        TextView name = dialog.requireView().findViewById(R.id.tvRoomName);
        // The name text is filled in asynchronously, so the test polls until it matches before the
        // exact assertion.
        RoomTestSupport.waitFor(() -> RoomTestSupport.ROOM_TITLE.contentEquals(name.getText()));
        assertEquals(RoomTestSupport.ROOM_TITLE, name.getText().toString());
    }

    @Test
    public void renameSendsTrimmedName() {
        RoomSettingDialogFragment dialog = open();
        dialog.requireView().findViewById(R.id.ivEditName).performClick();
        RoomTestSupport.idle();
        // The edit box is its own Dialog, not a view of the fragment, so it is found as the latest
        // dialog Robolectric shadowed.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertNotNull(edit);

        ((EditText) edit.findViewById(R.id.et_content)).setText(" Late Talk");
        edit.findViewById(R.id.ivSend).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("voice_admin_update") != null);

        LocalServer.Request request = LocalServer.request("voice_admin_update");
        assertNotNull(request);
        // The typed " Late Talk" has its leading space removed and is sent as the value under key
        // "1" inside a JSON object.
        assertTrue(request.body, request.body.contains("{\"1\":\"Late Talk\"}"));
        assertTrue(request.body, request.body.contains(String.valueOf(RoomTestSupport.ROOM_ID)));
    }

    @Test
    public void emptyNameIsNotSent() {
        RoomSettingDialogFragment dialog = open();
        dialog.requireView().findViewById(R.id.ivEditName).performClick();
        RoomTestSupport.idle();
        Dialog edit = ShadowDialog.getLatestDialog();

        ((EditText) edit.findViewById(R.id.et_content)).setText("");
        edit.findViewById(R.id.ivSend).performClick();
        RoomTestSupport.idle();

        // With empty text no request reaches LocalServer, and the edit box stays open.
        assertNull(LocalServer.request("voice_admin_update"));
        assertTrue(edit.isShowing());
    }
}
