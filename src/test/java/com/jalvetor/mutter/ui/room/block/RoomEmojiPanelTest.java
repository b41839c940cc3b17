/*
 * Robolectric tests of the room's emoji panel. Each test enters a room whose seat list holds one
 * other user, opens the panel from the toolbar, and taps an emoji by its label. It then reads the
 * local server's voice_message request, RoomMessageManager's message list and the seat views.
 * Helpers walk the mics block's rows to find the seats and the user's own seat by name, and pull
 * single fields out of the multipart form the send posts. A sent emoji is checked three ways: the
 * form's type and content, a type-2 message from the user in the list, and the gif view on the
 * sender's seat.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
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
import java.util.List;

/**
 * The room's emoji panel (the toolbar's emoji button, RoomEmojiPanelDialogKt): an emoji sent shows on the sender's
 * seat and in the room's message list; an emoji for the seats only, tapped by a user off the seats, is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomEmojiPanelTest {

    // Seat 1 is taken by uid 30003, Singer, with mikeStatus 2; the signed-in user is not on a
    // seat.
    private static final String SEATED = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":30003,\"joinTime\":5,"
            + "\"user\":{\"uid\":30003,\"userName\":\"Singer\"}}]";

    // Set in @Before; the 1v1 test replaces both it and activity with a room of its own.
    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        // The order matters. The audio permission is granted and the user signed in before
        // entering, and the seat list reply is set before enterRoom, so the room's first load
        // returns Singer's seat.
        RoomTestSupport.setUp();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(SEATED));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Taps the toolbar's emoji button and returns the panel once it lists the emojis. */
    private Dialog openPanel() {
        activity.findViewById(R.id.iv_emotion_id).performClick();
        // Waits until the latest dialog is the panel, is showing and has bound its list; the dice
        // label shows that the emojis are listed.
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoomEmojiPanelDialogKt
                && ShadowDialog.getLatestDialog().isShowing()
                && RoomTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dice") != null));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the panel's emoji of this name. */
    private static void tap(Dialog panel, String name) {
        // Climbs from the label to the view whose parent is the RecyclerView, the list item, which
        // is what is clicked. A name not on the panel gives a null view and a
        // NullPointerException.
        View view = RoomTestSupport.findText(panel.getWindow().getDecorView(), name);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The seat views of the mics block, row by row. */
    private List<View> seats() {
        // Rows of the mics block's seat grid; each row is a ViewGroup whose children are seats.
        ViewGroup rows = activity.findViewById(R.id.block_room_mics_root).findViewById(R.id.id_debris_room_mics_id);
        List<View> seats = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                seats.add(row.getChildAt(i));
            }
        }
        return seats;
    }

    // The user's seat is the first one whose name label is visible and equals USER_NAME; the
    // method returns null while the user has no seat.
    private View mySeat() {
        for (View seat : seats()) {
            TextView name = seat.findViewById(R.id.tv_mic_name_id);
            if (name.getVisibility() == View.VISIBLE && RoomTestSupport.USER_NAME.contentEquals(name.getText())) {
                return seat;
            }
        }
        return null;
    }

    /** The value of a multipart form's field. */
    private static String field(String body, String name) {
        // Finds the part's header, skips the blank line that ends it (CRLF CRLF, 4 chars), and
        // reads up to the next CRLF; a part holding name="type", a blank line and 2 gives "2".
        // With no such field, indexOf gives -1 and the search starts at the body's first blank
        // line.
        int part = body.indexOf("name=\"" + name + "\"");
        int start = body.indexOf("\r\n\r\n", part) + 4;
        return body.substring(start, body.indexOf("\r\n", start));
    }

    private static boolean messageListShows(String content) {
        // Iterates over a copy, so a message added while polling doesn't change the list during
        // the loop.
        for (RoomMessage message : new ArrayList<>(RoomMessageManager.getInstance().getMessages())) {
            if (message.getMessageType() == 2 && content.equals(message.getContent())
                    && message.getSender().getUid() == RoomTestSupport.UID) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void seatedUserSendsAnEmoji_itShowsOnTheSeatAndInTheMessages() throws Exception {
        // the user takes the free seat as the seat's tap does
        RoomTestSupport.serve("voice_microphone_up", "2");
        // More than one seat means the free seats are laid out beside Singer's.
        assertTrue(RoomTestSupport.waitFor(() -> seats().size() > 1));
        List<View> seats = seats();
        // Tapping the last seat's position view takes a free seat, as the user's tap would.
        seats.get(seats.size() - 1).findViewById(R.id.iv_music_position_id).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> mySeat() != null));
        RoomTestSupport.serve("voice_message", "3");

        tap(openPanel(), "smile");
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_message") != null));
        String body = LocalServer.request("voice_message").body;
        // The smile emoji goes as type 2 with its id, 1, as the content.
        assertEquals(body, "2", field(body, "type")); // a plain emoji, its id the content
        assertEquals(body, "1", field(body, "content"));
        // The list's message content is the emoji's animation path and image path joined by '|'.
        assertTrue(RoomTestSupport.waitFor(() -> messageListShows(
                "look/dog/a-1-smile-1-false/anim/data.gif|look/dog/a-1-smile-1-false/img.png")));
        assertEquals(View.VISIBLE, mySeat().findViewById(R.id.iv_anim_view_gif_id).getVisibility());
    }

    @Test
    public void seatedUserSendsAnEmojiInA1v1Room_thePanelIsFreeAgain() throws Exception {
        // a 1v1 room (type 2), whose seats show no emoji: entering seats the user, who sends one
        leave();
        RoomTestSupport.setUp();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 2, RoomTestSupport.ROOM_TITLE);
        // Served before entering, since entering this room type seats the user.
        RoomTestSupport.serve("voice_microphone_up", "1");
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomTestSupport.waitFor(() -> mySeat() != null));
        RoomTestSupport.serve("voice_message", "3");

        Dialog panel = openPanel();
        tap(panel, "smile");
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_message") != null));
        // The panel's mask going GONE after the send shows the panel takes taps again.
        assertTrue(RoomTestSupport.waitFor(() -> panel.findViewById(R.id.mMask).getVisibility() == View.GONE));
    }

    @Test
    public void seatEmojiFromAUserOffTheSeats_isRefused() {
        // dice is a seat-only emoji, and the user from @Before has no seat.
        tap(openPanel(), "dice");
        RoomTestSupport.idle();
        assertEquals(activity.getString(R.string.used_mic_online), ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request: nothing reaches voice_message.
        assertNull(LocalServer.request("voice_message"));
    }
}
