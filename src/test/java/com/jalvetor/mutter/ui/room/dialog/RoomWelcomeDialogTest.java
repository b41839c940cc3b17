/*
 * Drives the room activity under Robolectric to check the greeter-seat welcome dialog. The @Before
 * step signs in, enters a ten-seat room, clicks the last clickable seat view and waits until the
 * room controller reports mic 5. openWelcome then opens the room menu, clicks the nearest
 * clickable ancestor of the entry's text and returns the newest dialog. One test checks that plain
 * text is posted to user_update_attr and ends in the "成功" toast. The other checks that text with
 * an emoji is refused locally: no request is sent and the dialog stays open.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** "设置欢迎" in the room menu: offered on the greeter seat (seat 5 of a ten-seat room), it saves the welcome text. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomWelcomeDialogTest {

    // Room type passed to serveRoom; with it, the seat the user takes in setUp is expected to come
    // back as mic 5.
    private static final int TEN_SEAT_ROOM_TYPE = 4;
    private static final String ENTRY = "设置欢迎";
    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enterAndTakeTheGreeterSeat() throws Exception {
        RoomTestSupport.setUp();
        // Granted before the seat click, so putting the user on a microphone does not depend on a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The welcome repository resolves its address when the dialog creates it.
        UrlUtils.putHostUrls(Collections.singletonMap("user_update_attr", "user_update_attr"));
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, TEN_SEAT_ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // Queued before the click so the seat request finds its reply waiting; the reply "5" is
        // the mic id that the wait below expects.
        RoomTestSupport.serve("voice_microphone_up", "5");
        List<View> seats = new ArrayList<>();
        // collect walks the mic block depth-first, so the list is in layout order and its last
        // element is the last clickable seat view in that order.
        collect(activity.findViewById(R.id.block_room_mics_root), seats);
        seats.get(seats.size() - 1).performClick();
        // The seat change lands asynchronously, so waitFor polls until the controller reports mic
        // 5; otherwise openWelcome could run before the user holds the greeter seat.
        assertTrue(RoomTestSupport.waitFor(() -> RoomController.getInstance().getMyMicId() == 5));
    }

    @After
    public void leave() {
        // Takes the activity through pause, stop and destroy, so each test leaves the room before
        // the next setUp enters it again.
        controller.pause().stop().destroy();
    }

    // Recursive and depth-first: adds every view with the seat id that also has a click listener,
    // skipping views that share the id without one; order follows child index at each level.
    private static void collect(View view, List<View> seats) {
        if (view.getId() == R.id.iv_music_position_id && view.hasOnClickListeners()) {
            seats.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), seats);
            }
        }
    }

    private Dialog openWelcome() {
        // Tapping the more button opens the room menu; idle flushes the main looper so the menu
        // exists before it is searched.
        activity.findViewById(R.id.iv_right_more_id).performClick();
        RoomTestSupport.idle();
        View menu = activity.findViewById(R.id.block_room_menu_root);
        // The entry may still be filling in after the idle, so its text is polled for and then
        // fetched again once it is there.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(menu, ENTRY) != null));
        View item = RoomTestSupport.findText(menu, ENTRY);
        // The text view that was found may carry no listener itself; climbing parents reaches the
        // view that handles the click.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        RoomTestSupport.idle();
        // getLatestDialog gives the most recently created dialog, so the asserts confirm that this
        // click opened a showing SettingWelcomeDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingWelcomeDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void welcomeTextIsSavedAsTheUsersAttribute() {
        Dialog dialog = openWelcome();
        // Queued after the dialog opens but before the click, so the save request finds an empty
        // JSON object waiting.
        RoomTestSupport.serve("user_update_attr", "{}");
        ((EditText) dialog.findViewById(R.id.et)).setText("Hi there");
        // The save runs asynchronously, so the request is polled for rather than read at once.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("user_update_attr") != null));
        // Query and body are joined so the check passes whether the parameters travel in the URL
        // or in the form.
        String request = LocalServer.request("user_update_attr").query + " " + LocalServer.request("user_update_attr").body;
        // Passing the request as the message prints it if the check fails.
        assertTrue(request, request.contains("220") && request.contains("Hi"));
        assertTrue(RoomTestSupport.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void welcomeWithEmojiIsRefused() {
        Dialog dialog = openWelcome();
        RoomTestSupport.serve("user_update_attr", "{}");
        ((EditText) dialog.findViewById(R.id.et)).setText("Hi \uD83D\uDE00");
        dialog.findViewById(R.id.tv_ok).performClick();
        RoomTestSupport.idle();
        // After idling, the latest toast must be the emoji refusal text.
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        // null means LocalServer never received a save request.
        assertNull(LocalServer.request("user_update_attr"));
        // Still showing, so the user can edit the text and try again.
        assertTrue(dialog.isShowing());
    }
}
