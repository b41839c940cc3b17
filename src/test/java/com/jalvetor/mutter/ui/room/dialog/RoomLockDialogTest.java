/*
 * Checks that a locked room in the home room list asks for a four-digit code and joins with it.
 * openRoomList serves a one-room list with pwStatus 1, hosts SingRoomListFragment in a plain
 * activity and waits for the row's title to appear. tapLockedRoom clicks that row and returns the
 * LockRoomDialog it opens, and type fills the code boxes. The join itself is checked by starting
 * the room screen from the intent the home activity started and reading the voice_join request.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.home.fragment.SingRoomListFragment;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A locked room picked from the home room list asks for its 4-digit code and enters with it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomLockDialogTest {

    private AppCompatActivity home;

    @Before
    public void openRoomList() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serve("get_room_list", "{\"data\":[{\"roomNo\":" + RoomTestSupport.ROOM_ID + ",\"roomType\":"
                + RoomTestSupport.ROOM_TYPE + ",\"roomTitle\":\"Locked Room\",\"uid\":" + RoomTestSupport.OWNER_UID + ",\"pwStatus\":1,\"hot\":\"120\",\"curUser\":{\"userName\":\"Owner\"}}]}");
        home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so the list starts loading before the wait
        // below.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SingRoomListFragment.newInstance()).commitNow();
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(home.getWindow().getDecorView(), "Locked Room") != null));
    }

    private LockRoomDialog tapLockedRoom() {
        View row = RoomTestSupport.findText(home.getWindow().getDecorView(), "Locked Room");
        // Climbs from the title text up to the direct child of the RecyclerView, which is the row
        // view, and clicks that.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LockRoomDialog);
        assertTrue(dialog.isShowing());
        return (LockRoomDialog) dialog;
    }

    private static void type(Dialog dialog, String code) {
        // Puts one character of code into each box in order. code must be at most four characters
        // long, since a fifth would index past ids.
        int[] ids = {R.id.et_code_1_id, R.id.et_code_2_id, R.id.et_code_3_id, R.id.et_code_4_id};
        for (int i = 0; i < code.length(); i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void codeEnteredIsUsedToJoinTheRoom() {
        LockRoomDialog dialog = tapLockedRoom();
        type(dialog, "1234");
        dialog.findViewById(R.id.tv_save_info_id).performClick();
        RoomTestSupport.idle();
        assertFalse(dialog.isShowing());
        // This is the intent the home activity started for the room screen. It does not run by
        // itself, so the test builds the room activity from it.
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull("the room screen is started", started);
        // The room is served only now, just before the room activity is built from the intent.
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        Robolectric.buildActivity(com.jalvetor.mutter.ui.room.activity.RoomActivity.class, started).setup();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_join") != null));
        LocalServer.Request join = LocalServer.request("voice_join");
        // The code may travel in the query or the body of the join request, so both are joined and
        // searched for 1234.
        assertTrue(join.query + " " + join.body, (join.query + " " + join.body).contains("1234"));
    }

    @Test
    public void confirmStaysOffUntilAllFourDigitsAreIn() {
        LockRoomDialog dialog = tapLockedRoom();
        type(dialog, "123");
        assertFalse(dialog.findViewById(R.id.tv_save_info_id).isEnabled());
        // Typing 1234 rewrites the first three boxes with the same digits and fills the fourth.
        type(dialog, "1234");
        assertTrue(dialog.findViewById(R.id.tv_save_info_id).isEnabled());
    }
}
