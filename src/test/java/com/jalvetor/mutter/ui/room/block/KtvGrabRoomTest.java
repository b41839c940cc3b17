/*
 * Exercises a grab-song room of type 16 end to end. Setup enters the room, tests push round steps
 * as 80041 room IM messages, tap the views the blocks show, and check both the screen and the
 * requests recorded by the local server. Replies are registered before the tap or message that
 * triggers their request. Each step is sent only after the previous one's effect can be seen, so
 * the blocks receive the steps in round order. Leaving and switching rooms go through the
 * back-press dialog, and a seat is taken through the room controller as a tap on the seat list
 * would take it.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import com.jalvetor.coolcp.R;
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

/**
 * The grab-song room (room type 16): the round's steps arrive as room IM messages (80041) and drive
 * KtvGrabBlock, its side panel KtvGrabLightBlock and the lyric block RoomKtvGrabLyricBlock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class KtvGrabRoomTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 16, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // Unlike the other room tests, this wait is not asserted; grabBlock asserts that the grab
        // block exists whenever a test reaches for it.
        RoomTestSupport.waitFor(() -> activity.findViewById(R.id.block_room_ktv_grab_root) != null
                && activity.findViewById(R.id.block_room_ktv_grab_lyric_root) != null);
    }

    @After
    public void leave() {
        if (controller != null) {
            // Pause, stop and destroy follow the activity's own teardown order; the null check
            // covers a setup that failed before entering.
            controller.pause().stop().destroy();
        }
    }

    /** A step of the round as the room IM hands it on (command 80041). */
    static void receiveStep(String stepJson) {
        // The step's opening brace is dropped so that its fields follow the fixed header for room
        // type 16; the step must therefore carry at least one field.
        String json = "{\"commandId\":80041,\"roomId\":" + RoomTestSupport.ROOM_ID + ",\"roomType\":16," + stepJson.substring(1);
        RoomTestSupport.receiveRoomMessage(String.valueOf(RoomTestSupport.ROOM_ID), json);
    }

    /** The signed-in user takes a seat as the seat list's tap does (RoomController.requestUpMic). */
    static void takeSeat(int micId) {
        // Registered before the request, so the controller's call to voice_microphone_up gets this
        // seat id back.
        RoomTestSupport.serve("voice_microphone_up", String.valueOf(micId));
        // Both callbacks are empty because success is judged by the controller's state in the wait
        // below, not by the callback.
        RoomController.getInstance().requestUpMic(micId, new RoomController.UpMicCallback() {
            @Override
            public void onUpMicSuccess(int id) {
            }

            @Override
            public void onUpMicError(int code, String message) {
            }
        });
        // Returns only once the controller holds the requested seat as the user's, so a step sent
        // afterwards finds the user seated.
        assertTrue(RoomTestSupport.waitFor(() -> RoomController.getInstance().getMyMicId() == micId));
    }

    private View grabBlock() {
        View block = activity.findViewById(R.id.block_room_ktv_grab_root);
        // Fails with a named message instead of a later null pointer when the block was never
        // built.
        assertNotNull("grab block built", block);
        return block;
    }

    /** Whether a text under the grab block is on screen: found and shown (it and every parent visible). */
    private boolean onScreen(String text) {
        android.widget.TextView view = RoomTestSupport.findText(grabBlock(), text);
        // False both when no view carries the text and when one does but sits in a hidden branch,
        // so a wait on it is met only once the text can actually be seen.
        return view != null && view.isShown();
    }

    @Test
    public void roundShowsSongSingerAndScoreOnScreen() {
        // Step 100 announces the song; the test expects its title wrapped in book-title brackets.
        receiveStep("{\"operateType\":100,\"isSystem\":true,\"songId\":\"s100\",\"songName\":\"Moon River\","
                + "\"singerName\":\"Andy\",\"userId\":" + RoomTestSupport.GUEST_UID + "}");
        assertTrue("song title", RoomTestSupport.waitFor(() -> onScreen("《Moon River》")));

        // Step 104 names the singer; it is sent only after the title is visible, keeping the steps
        // in round order.
        receiveStep("{\"operateType\":104,\"isSystem\":true,\"songId\":\"s100\",\"songName\":\"Moon River\","
                + "\"userId\":" + RoomTestSupport.GUEST_UID + ",\"nickName\":\"" + RoomTestSupport.GUEST_NAME + "\"}");
        assertTrue("singer", RoomTestSupport.waitFor(() -> onScreen(RoomTestSupport.GUEST_NAME)));

        // Step 105 settles the round: both the score of 92 and the name from mainNickName must be
        // visible, not merely present.
        receiveStep("{\"operateType\":105,\"isSystem\":true,\"songId\":\"s100\",\"songName\":\"Moon River\","
                + "\"mainUserId\":" + RoomTestSupport.GUEST_UID + ",\"mainNickName\":\"Andy Singer\","
                + "\"singStatus\":true,\"cantataScore\":92,\"totalLevel\":2}");
        assertTrue("score", RoomTestSupport.waitFor(() -> onScreen("92")));
        assertTrue("settled singer", onScreen("Andy Singer"));
    }

    @Test
    public void roundShowsSongThenSingerAndGuestGrabs() {
        receiveStep("{\"operateType\":100,\"isSystem\":true,\"songId\":\"s100\",\"songName\":\"Moon River\","
                + "\"singerName\":\"Andy\",\"userId\":" + RoomTestSupport.GUEST_UID + "}");
        // Only presence is checked here, so findText is used without the visibility test of
        // onScreen.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(grabBlock(), "Moon River") != null));
        assertNotNull(RoomTestSupport.findText(grabBlock(), "Andy"));

        // the guest sings; the signed-in user takes seat 2 and is one of the round's carry singers
        takeSeat(2);
        // Registered before the grab tap needs it; the step lists the signed-in user in
        // carrySingUidList, and with it the test expects the grab view to appear for him.
        RoomTestSupport.serve("voice_carry_sing_song", "{}");
        receiveStep("{\"operateType\":104,\"isSystem\":true,\"songId\":\"s100\",\"songName\":\"Moon River\","
                + "\"userId\":" + RoomTestSupport.GUEST_UID + ",\"nickName\":\"" + RoomTestSupport.GUEST_NAME + "\","
                + "\"carrySingUidList\":[" + RoomTestSupport.UID + "],\"carrySingGiftInfo\":{\"giftId\":55}}");
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(grabBlock(), RoomTestSupport.GUEST_NAME) != null));
        // The grab view belongs to the side-panel block, so it is looked up under that block's
        // root and not under the grab block.
        View grab = activity.findViewById(R.id.block_room_ktv_grab_light_root).findViewById(R.id.ivGrab);
        assertTrue(RoomTestSupport.waitFor(() -> grab.getVisibility() == View.VISIBLE));

        grab.performClick();
        // The request leaves after the click, so the test waits for the server to record it before
        // reading its form body.
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_carry_sing_song") != null));
        String body = LocalServer.request("voice_carry_sing_song").body;
        assertTrue(body, body.contains("songId=s100"));
        assertTrue(body, body.contains("operateType=104")); // the round's grab step, not the song id
        assertTrue(body, body.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        // By the time the request is recorded, the tap has already hidden the grab view.
        assertEquals(View.GONE, grab.getVisibility());
    }

    @Test
    public void leavingAsksThenEndPageShowsTheRoundsRecord() {
        // Must be in place before leaving, because the end page asks for the settlement once it is
        // built.
        RoomTestSupport.serve("getCarrySingSettlement", "{\"carrySingSuccessNum\":3,\"challengeSuccessNum\":2,"
                + "\"beLightUpList\":[],\"lightUpList\":[]}");
        // In this room the back press does not leave at once; it shows a close dialog first.
        activity.onBackPressed();
        RoomTestSupport.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("grab close dialog shown", dialog);
        assertTrue(dialog.isShowing());

        // Tapping this view of the dialog takes the user out of the room and starts the end page.
        dialog.findViewById(R.id.tv_cancel_id).performClick();
        RoomTestSupport.idle();
        assertTrue(!RoomController.getInstance().isInRoom());
        // Robolectric records the activities started from this one; the next one must be the end
        // page, carrying the room id as an int extra.
        android.content.Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(com.jalvetor.mutter.ui.room.activity.KrvGrabEndActivity.class.getName(),
                started.getComponent().getClassName());
        assertEquals(RoomTestSupport.ROOM_ID, started.getIntExtra("roomId", 0));

        // The end page is built from the very intent that was started, so it sees the same room id
        // and sends it in the settlement query checked below.
        com.jalvetor.mutter.ui.room.activity.KrvGrabEndActivity end = org.robolectric.Robolectric
                .buildActivity(com.jalvetor.mutter.ui.room.activity.KrvGrabEndActivity.class, started).setup().get();
        // The counts 3 and 2 from the settlement reply appear with the 次 suffix, and the empty
        // beLightUpList leaves the empty-state view visible.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(end.getWindow().getDecorView(), "3次") != null));
        assertNotNull(RoomTestSupport.findText(end.getWindow().getDecorView(), "2次"));
        String query = LocalServer.request("getCarrySingSettlement").query;
        assertTrue(query, query.contains("roomId=" + RoomTestSupport.ROOM_ID));
        assertEquals(View.VISIBLE, end.findViewById(R.id.beLightUpEmptyView).getVisibility());
    }

    @Test
    public void singerTunesTheVoiceAndSkipsTheSong() {
        // Registered first, so the later tap that sends voice_carry_sing_skip has a reply.
        RoomTestSupport.serve("voice_carry_sing_skip", "{}");
        // the round's song is loaded while it is announced; then the signed-in user sings it
        receiveStep("{\"operateType\":100,\"isSystem\":true,\"songId\":\"s200\",\"songName\":\"Blue\","
                + "\"singerName\":\"Andy\",\"userId\":" + RoomTestSupport.UID + "}");
        // The singing step is held back until song s200 is in the cache, so it cannot arrive ahead
        // of its song.
        assertTrue(RoomTestSupport.waitFor(() -> app.ktv.copyright.SongCache.getInstance().getSong("s200") != null));
        receiveStep("{\"operateType\":104,\"isSystem\":true,\"songId\":\"s200\",\"songName\":\"Blue\","
                + "\"userId\":" + RoomTestSupport.UID + ",\"nickName\":\"" + RoomTestSupport.USER_NAME + "\"}");
        View lyric = activity.findViewById(R.id.block_room_ktv_grab_lyric_root);
        // The test expects the lyric panel to become visible once a step names the signed-in user
        // as the singer.
        assertTrue(RoomTestSupport.waitFor(() -> lyric.findViewById(R.id.layLyric).getVisibility() == View.VISIBLE));

        lyric.findViewById(R.id.btnGrab).performClick();
        RoomTestSupport.idle();
        android.app.Dialog tuning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tuning.isShowing());
        assertEquals(View.VISIBLE, tuning.findViewById(R.id.c).getVisibility());
        tuning.findViewById(R.id.C).performClick();
        RoomTestSupport.idle();
        // After that tap the controller must report speak mode 5, the same value the plain KTV
        // room's tone test expects.
        assertEquals(5, RoomController.getInstance().getSpeakMode());
        // Read before the tap so that the check can ask for exactly one more: starting from 0, the
        // controller must then hold 1 and the dialog's text view must show "1".
        int pitch = RoomController.getInstance().getSeatLayout();
        tuning.findViewById(R.id.e).performClick();
        RoomTestSupport.idle();
        assertEquals(pitch + 1, RoomController.getInstance().getSeatLayout());
        assertEquals(String.valueOf(pitch + 1), ((android.widget.TextView) tuning.findViewById(R.id.E)).getText().toString());

        // This tap sends the skip request, whose body must name s200, and the test waits until the
        // dialog is no longer showing.
        tuning.findViewById(R.id.s).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_carry_sing_skip") != null));
        String body = LocalServer.request("voice_carry_sing_skip").body;
        assertTrue(body, body.contains("s200"));
        assertTrue(RoomTestSupport.waitFor(() -> !tuning.isShowing()));
    }

    // ---- rules ----

    @Test
    public void switchingRoomWithNoOtherRoomFreeStaysAndSaysSo() {
        // A matching room id of 0 is the reply under which the test expects a toast and no change
        // of room.
        RoomTestSupport.serve("find_matching_room", "{\"matchingRoomId\":0}");
        // the round started long ago, so switching is open at once
        com.jalvetor.mutter.manager.KtvSongPlayer.getInstance().position = 0L;
        activity.onBackPressed();
        RoomTestSupport.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // In this dialog the save view carries the switch label, and tapping it asks the server
        // for a matching room.
        assertEquals("换房", ((android.widget.TextView) dialog.findViewById(R.id.tv_save_info_id)).getText().toString());
        dialog.findViewById(R.id.tv_save_info_id).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("find_matching_room") != null));
        assertTrue(LocalServer.request("find_matching_room").query.contains("roomType=15"));
        assertTrue(RoomTestSupport.waitFor(() -> "当前其他房满了，请稍后再试".equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Both checks confirm that nothing moved: the user is still in the room and no activity
        // was started.
        assertTrue(RoomController.getInstance().isInRoom());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lightUpRefusedByTheServerShowsItsMessage() {
        // A reply with a non-success code; its retMsg text is what the test later expects to see
        // as the toast.
        LocalServer.reply("voice_carry_sing_light_up", "{\"code\":60003,\"retMsg\":\"no hearts left\"}");
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("voice_carry_sing_light_up", "voice_carry_sing_light_up"));
        // Step 102 carries a heart gift, and after it the test expects the light-up view of the
        // side panel to show.
        receiveStep("{\"operateType\":102,\"isSystem\":true,\"songId\":\"s300\",\"userId\":" + RoomTestSupport.GUEST_UID
                + ",\"heartGiftInfo\":{\"giftId\":9}}");
        View light = activity.findViewById(R.id.block_room_ktv_grab_light_root).findViewById(R.id.ivLightUp);
        assertTrue(RoomTestSupport.waitFor(() -> light.getVisibility() == View.VISIBLE));
        light.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_carry_sing_light_up") != null));
        String body = LocalServer.request("voice_carry_sing_light_up").body;
        // Even though the server refuses it, the request's form body must carry the song id from
        // step 102.
        assertTrue(body, body.contains("songId=s300"));
        assertTrue(RoomTestSupport.waitFor(() -> "no hearts left".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
