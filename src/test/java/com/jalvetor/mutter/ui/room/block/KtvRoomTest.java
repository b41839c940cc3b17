/*
 * Runs a signed-in user through a KTV room of type 11 in which a guest already holds seat 1. Song
 * steps arrive as 80026 room IM messages, and song ends come through the family room test's 80027
 * helper. Tests tap the views and dialogs the blocks show, then check the screen, the latest toast
 * and the requests recorded by the local server. Server replies are set before the tap or message
 * that sends their request. Where a test needs a second, different answer, the reply is swapped
 * just before the tap that causes the reload.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The KTV room (room type 11): the song turn arrives as room IM messages (80026) and drives the top block
 * KtvTopBlock2, which asks the singer to take the stage (KtvLeadSongDialog), lets the lead singer accept chorus
 * applicants (KtvApplyForDialog) and tune the voice (KtvToneTuningDialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class KtvRoomTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 11, RoomTestSupport.ROOM_TITLE);
        // the guest sits on seat 1
        LocalServer.reply("voice_microphone_list", RoomTestSupport.ok("[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":"
                + RoomTestSupport.GUEST_UID + ",\"joinTime\":5,\"user\":{\"uid\":" + RoomTestSupport.GUEST_UID
                + ",\"userName\":\"Lead\"}}]"));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // Setup fails unless waitFor reports the new top block built, so every test starts with it
        // in place.
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.block_room_ktv_new_top_root) != null));
    }

    @After
    public void leave() {
        // Still null when setup threw before the room was entered.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A song step as the room IM hands it on (command 80026) for this KTV room. */
    static void receiveSongStep(int roomType, String stepJson) {
        // Room type is a parameter so that the family room test can send the same 80026 steps for
        // type 15; the step's opening brace is dropped, so it must carry at least one field.
        String json = "{\"commandId\":80026,\"roomId\":" + RoomTestSupport.ROOM_ID + ",\"roomType\":" + roomType + ","
                + stepJson.substring(1);
        RoomTestSupport.receiveRoomMessage(String.valueOf(RoomTestSupport.ROOM_ID), json);
    }

    private View top() {
        return activity.findViewById(R.id.block_room_ktv_new_top_root);
    }

    /** The signed-in user's song is being sung (step 23). */
    private void ownSongSinging() {
        // Step 23 with the user's own id; the helper waits for the apply view on the top block, so
        // callers act on a top block that is ready.
        receiveSongStep(11, "{\"operateType\":23,\"userId\":" + RoomTestSupport.UID + ",\"nickName\":\""
                + RoomTestSupport.USER_NAME + "\",\"songId\":\"m1\",\"songName\":\"Moon\",\"duration\":200000}");
        assertTrue(RoomTestSupport.waitFor(() -> top().findViewById(R.id.tvApply).getVisibility() == View.VISIBLE));
    }

    @Test
    public void ownSongsTurnAsksTheSingerOnStageAndAcceptingSendsIt() {
        // Registered before the step, so accepting in the dialog gets a reply.
        RoomTestSupport.serve("voice_sing_song", "{}");
        // Step 21 with the user's own id brings up the take-the-stage dialog, and the test waits
        // until it is showing.
        receiveSongStep(11, "{\"operateType\":21,\"userId\":" + RoomTestSupport.UID + ",\"songId\":\"m1\","
                + "\"songName\":\"Moon\"}");
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog lead = ShadowDialog.getLatestDialog();
        String title = ((TextView) lead.findViewById(R.id.confirmTitleText)).getText().toString();
        assertTrue(title, title.contains("《Moon》"));
        // The top block shows the same bracketed song name as the dialog title.
        assertNotNull(RoomTestSupport.findText(top(), "《Moon》"));

        // Accepting sends voice_sing_song for song m1, and the test waits until the dialog is no
        // longer showing.
        lead.findViewById(R.id.saveInfoText).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_sing_song") != null));
        String body = LocalServer.request("voice_sing_song").body;
        assertTrue(body, body.contains("userId=23"));
        assertTrue(body, body.contains("songId=m1"));
        assertTrue(RoomTestSupport.waitFor(() -> !lead.isShowing()));
    }

    @Test
    public void leadSingerAcceptsAChorusApplicant() {
        // One applicant in the list, so the dialog's title counts 1.
        RoomTestSupport.serve("voice_song_chorus_list", "[{\"songId\":\"m1\",\"chorusUserId\":" + RoomTestSupport.GUEST_UID
                + ",\"chorusNickName\":\"" + RoomTestSupport.GUEST_NAME + "\",\"sex\":1}]");
        RoomTestSupport.serve("voice_song_chorus", "{}");
        ownSongSinging();

        top().findViewById(R.id.tvApply).performClick();
        RoomTestSupport.idle();
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply.isShowing());
        View list = apply.findViewById(R.id.recyclerView);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, RoomTestSupport.GUEST_NAME) != null));
        assertEquals("申请合唱(1)", ((TextView) apply.findViewById(R.id.tvTitle0)).getText().toString());

        // Swapped before the tap, because accepting makes the dialog ask for the list again, and
        // that second answer must be empty for tvNo to show.
        LocalServer.reply("voice_song_chorus_list", RoomTestSupport.ok("[]"));
        apply.findViewById(R.id.tvAgree).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_song_chorus") != null));
        String body = LocalServer.request("voice_song_chorus").body;
        assertTrue(body, body.contains("userId=33"));
        assertTrue(body, body.contains("songId=m1"));
        assertTrue(body, body.contains("chorusType=" + RoomTestSupport.GUEST_UID));
        // accepted: the list is asked again and now is empty
        assertTrue(RoomTestSupport.waitFor(() -> apply.findViewById(R.id.tvNo).getVisibility() == View.VISIBLE));
    }

    @Test
    public void singerTunesTheVoiceAndEndsTheSong() {
        RoomTestSupport.serve("voice_sing_song", "{}");
        ownSongSinging();
        View entry = top().findViewById(R.id.toneTuningEntry);
        assertEquals(View.VISIBLE, entry.getVisibility());

        // The tuning dialog opens from the entry only after the user's own song is being sung.
        entry.performClick();
        RoomTestSupport.idle();
        Dialog tuning = ShadowDialog.getLatestDialog();
        assertTrue(tuning.isShowing());
        assertEquals(View.VISIBLE, tuning.findViewById(R.id.layoutSingPanel).getVisibility());
        // Tapping tone5 must set speak mode 5, select that view, deselect the original tone and
        // raise the toast checked below.
        tuning.findViewById(R.id.tone5).performClick();
        RoomTestSupport.idle();
        assertEquals(5, RoomController.getInstance().getSpeakMode());
        assertTrue(tuning.findViewById(R.id.tone5).isSelected());
        assertFalse(tuning.findViewById(R.id.toneOriginal).isSelected());
        assertEquals("已切换成功", ShadowToast.getTextOfLatestToast());

        // Ending the song sends voice_sing_song again for m1, and the test waits until the dialog
        // is no longer showing.
        tuning.findViewById(R.id.tvEnd).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_sing_song") != null));
        String body = LocalServer.request("voice_sing_song").body;
        assertTrue(body, body.contains("userId=41"));
        assertTrue(body, body.contains("songId=m1"));
        assertTrue(RoomTestSupport.waitFor(() -> !tuning.isShowing()));
    }

    @Test
    public void singingGuestsSeatIsMarkedAsLead() {
        View seats = activity.findViewById(R.id.block_room_mics_ktv_root);
        // The guest's name comes from the seat list served in setup.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(seats, "Lead") != null));
        receiveSongStep(11, "{\"operateType\":23,\"userId\":" + RoomTestSupport.GUEST_UID + ",\"nickName\":\"Lead\","
                + "\"songId\":\"g2\",\"songName\":\"Sun\"}");
        // The name was already visible, so it can be looked up at once after the step is sent.
        View seat = RoomTestSupport.findText(seats, "Lead");
        // Climbs from the name's text view to the first ancestor whose subtree holds the tag view;
        // findViewById also matches the view itself, so the loop stops at the seat's own
        // container.
        while (seat.findViewById(R.id.iv_mic_tag) == null) {
            seat = (View) seat.getParent();
        }
        android.widget.ImageView tag = seat.findViewById(R.id.iv_mic_tag);
        assertTrue(RoomTestSupport.waitFor(() -> tag.getVisibility() == View.VISIBLE));
        // Robolectric's shadow drawable records the resource it was created from, which tells the
        // lead tag apart from other images.
        assertEquals(R.mipmap.ktv_mic_tag_lead, Shadows.shadowOf(tag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void songEndShowsTheResultCard() {
        View card = activity.findViewById(R.id.block_room_ktv_top_end_root);
        assertNotNull(card);
        // operateType 42 in a type 11 room: 3500 ms lie between the two timestamps, which the card
        // reflects in the countdown checked below.
        KtvFamilyRoomTest.receiveSongEnd(11, "{\"operateType\":42,\"songId\":\"m1\",\"songName\":\"Moon\",\"mainUserId\":"
                + RoomTestSupport.GUEST_UID + ",\"mainNickName\":\"Lead\",\"timeStamp\":1000,\"currentTimeStamp\":4500}");
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(card, "《Moon》") != null));
        assertNotNull(RoomTestSupport.findText(card, "主唱：Lead"));
        // 3.5 s of the 7 s card had passed when the message arrived
        assertNotNull(RoomTestSupport.findText(card, "4s"));
    }

    /** The view of this id that is not inside a RecyclerView. */
    private static View outsideList(View v, int id) {
        // The view itself is tested first, so a RecyclerView that carries the id is still
        // returned; only its children are skipped.
        if (v.getId() == id) {
            return v;
        }
        // Depth-first in child order: the first match found wins, and every RecyclerView subtree
        // is left out.
        if (v instanceof android.view.ViewGroup && !(v instanceof androidx.recyclerview.widget.RecyclerView)) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = outsideList(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither v nor any descendant outside a list has the id.
        return null;
    }

    private Dialog openTopSingers() {
        View button = activity.findViewById(R.id.iv_top_singer);
        // The top-singer button must already be visible before it is tapped.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns whichever dialog was created last, so the top-singers layout is
        // checked to be sure it is that list.
        assertNotNull(dialog.findViewById(R.id.ll_debris_top_singers_id));
        return dialog;
    }

    @Test
    public void topSingersListShowsTheRanksAndSendsTheUnrankedUserToThePicker() {
        // selfInfo with rankNum 0 leaves the user unranked; one ranked row holds Star with an
        // average score of 93.
        RoomTestSupport.serve("voice_song_get_rank", "{\"selfInfo\":{\"rankNum\":0,\"userName\":\"" + RoomTestSupport.USER_NAME
                + "\"},\"rankInfo\":[{\"rankNum\":1,\"userName\":\"Star\",\"songName\":\"Moon\",\"songAverageScore\":93,"
                + "\"userId\":50005}]}");
        Dialog dialog = openTopSingers();
        View list = dialog.findViewById(R.id.recycler_view);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "Star") != null));
        assertNotNull(RoomTestSupport.findText(list, "平均分:93"));
        // The rank request must carry the room id in its query string.
        assertTrue(LocalServer.request("voice_song_get_rank").query.contains("roomId=" + RoomTestSupport.ROOM_ID));
        // the user's own row (pinned below the list; the list's rows hold views of the same ids): not ranked yet,
        // so he is offered to sing
        View toSing = outsideList(dialog.findViewById(R.id.ll_debris_top_singers_id).getRootView(), R.id.tv_to_sing);
        // The search started from getRootView of a view in the dialog, which is the dialog
        // window's root, so the pinned row is in range; for an unranked user its sing view must be
        // visible.
        assertEquals(View.VISIBLE, toSing.getVisibility());

        toSing.performClick();
        // The tap opens the song picker, found by its tag in the activity's fragment manager.
        assertTrue(RoomTestSupport.waitFor(() ->
                activity.getSupportFragmentManager().findFragmentByTag("KtvSongDialogFragment") != null));
    }

    // ---- rules ----

    @Test
    public void topSingersRefusedByTheServerSaysSo() {
        // error(500) as the rank reply must end in the list-failed toast.
        LocalServer.reply("voice_song_get_rank", RoomTestSupport.error(500));
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("voice_song_get_rank", "voice_song_get_rank"));
        openTopSingers();
        assertTrue(RoomTestSupport.waitFor(() -> "列表获取失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void refusedChorusAcceptKeepsTheApplicantAndShowsTheServersMessage() {
        RoomTestSupport.serve("voice_song_chorus_list", "[{\"songId\":\"m1\",\"chorusUserId\":" + RoomTestSupport.GUEST_UID
                + ",\"chorusNickName\":\"" + RoomTestSupport.GUEST_NAME + "\"}]");
        // A reply with code 7001; its retMsg is the toast the test expects.
        LocalServer.reply("voice_song_chorus", "{\"code\":7001,\"retMsg\":\"chorus full\"}");
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("voice_song_chorus", "voice_song_chorus"));
        ownSongSinging();
        top().findViewById(R.id.tvApply).performClick();
        RoomTestSupport.idle();
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(apply.findViewById(R.id.recyclerView),
                RoomTestSupport.GUEST_NAME) != null));
        apply.findViewById(R.id.tvAgree).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> "chorus full".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the applicant is still listed.
        assertNotNull(RoomTestSupport.findText(apply.findViewById(R.id.recyclerView), RoomTestSupport.GUEST_NAME));
        // Exactly one list request, the one made when the dialog opened: a refused accept does not
        // reload the list, unlike a successful one.
        assertEquals(1, LocalServer.requests().stream().filter(r -> r.path.contains("voice_song_chorus_list")).count());
    }

    @Test
    public void anotherUsersSongTurnAsksNobodyHere() {
        // Step 21 with the guest's id: the title is shown, but the stage dialog is not for this
        // user.
        receiveSongStep(11, "{\"operateType\":21,\"userId\":" + RoomTestSupport.GUEST_UID + ",\"songId\":\"g1\","
                + "\"songName\":\"Theirs\"}");
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(top(), "《Theirs》") != null));
        // getShownDialogs covers every dialog shown so far, so any take-the-stage dialog still
        // showing fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof com.jalvetor.mutter.ui.room.dialog.KtvLeadSongDialog && shown.isShowing());
        }
        // With the turn belonging to someone else, the tuning entry stays hidden.
        assertEquals(View.GONE, top().findViewById(R.id.toneTuningEntry).getVisibility());
    }
}
