/*
 * Tests the chorus KTV room (room type 12) by entering it with a lead singer and a chorus singer
 * seated, then feeding song steps and room commands through the room IM path. The assertions cover
 * the stage block, the seat tags, the lead prompt dialog, the song-end card and the reward prompt.
 * The checks go through the views, the shadow dialogs and toasts, and the requests LocalServer
 * recorded. seat() and chorusOnStage() read those views back, and @After tears the activity down
 * so that no room screen outlives its test.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.ChorusInfo;
import com.jalvetor.mutter.view.collision.ChorusView;
import com.jalvetor.testing.AppTestSupport;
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
 * The chorus KTV room (room type 12): KtvChorusBlock shows the coming singer and the chorus on stage, asks the
 * signed-in user to lead his own song (KtvLeadSongDialog), and KtvChorusMicsBlock marks the lead and chorus singers
 * on their seats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class KtvChorusRoomTest {

    // The uid of the chorus singer "Echo", who sits on the host seat (mikeIndex -1) in SEATS.
    private static final int CHORUS_UID = 40004;
    /** The guest (lead singer) on seat 1 and a chorus singer on the host seat. */
    private static final String SEATS = "[{\"mikeIndex\":1,\"mikeStatus\":2,\"uid\":" + RoomTestSupport.GUEST_UID
            + ",\"joinTime\":5,\"user\":{\"uid\":" + RoomTestSupport.GUEST_UID + ",\"userName\":\"Lead\"}},"
            + "{\"mikeIndex\":-1,\"mikeStatus\":2,\"uid\":" + CHORUS_UID + ",\"joinTime\":6,\"user\":{\"uid\":" + CHORUS_UID
            + ",\"userName\":\"Echo\"}}]";

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        // RECORD_AUDIO is granted before entering, so the room does not stop on a permission
        // request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.signIn();
        // Room type 12 goes into both the room and the join replies, which decides that the chorus
        // blocks are shown.
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 12, RoomTestSupport.ROOM_TITLE);
        // This replaces serveRoom's empty seat list, so the lead and chorus singers are seated on
        // entry.
        LocalServer.reply("voice_microphone_list", RoomTestSupport.ok(SEATS));
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // The chorus blocks may be added after entry, so the test waits for both roots before any
        // test looks them up.
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.block_room_ktv_chorus_root) != null
                && activity.findViewById(R.id.block_room_mics_ktv_chorus_root) != null));
    }

    @After
    public void leave() {
        if (controller != null) {
            // The activity's lifecycle is driven through pause, stop and destroy, so its room
            // screen does not stay alive into the next test.
            controller.pause().stop().destroy();
        }
    }

    private View stage() {
        return activity.findViewById(R.id.block_room_ktv_chorus_root);
    }

    /** The seat view that shows this name in the chorus room's seat block. */
    private View seat(String name) {
        // The label is found by its text; the loop then climbs to the nearest ancestor holding the
        // seat's tag view, and it expects that ancestor to exist.
        TextView label = RoomTestSupport.findText(activity.findViewById(R.id.block_room_mics_ktv_chorus_root), name);
        if (label == null) {
            return null;
        }
        View v = label;
        while (v.findViewById(R.id.iv_mic_tag) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private void guestSingsWithChorus() {
        // operateType 23, with the guest as singer and a chorusList naming CHORUS_UID, puts the
        // lead and one chorus singer on stage.
        KtvRoomTest.receiveSongStep(12, "{\"operateType\":23,\"userId\":" + RoomTestSupport.GUEST_UID
                + ",\"nickName\":\"Lead\",\"songId\":\"c1\",\"songName\":\"Ode\",\"duration\":100000,"
                + "\"chorusList\":[{\"songId\":\"c1\",\"chorusUserId\":" + CHORUS_UID + ",\"chorusNickName\":\"Echo\"}]}");
    }

    @Test
    public void ownSongComingUpAsksTheUserToLeadAndGivingUpSendsIt() {
        RoomTestSupport.serve("voice_sing_song", "{}");
        // operateType 21 names the signed-in user as the coming singer, which must open the lead
        // prompt and fill the "coming up" texts.
        KtvRoomTest.receiveSongStep(12, "{\"operateType\":21,\"userId\":" + RoomTestSupport.UID + ",\"nickName\":\""
                + RoomTestSupport.USER_NAME + "\",\"songId\":\"c1\",\"songName\":\"Ode\",\"singerName\":\"Choir\"}");
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(stage(), "即将演唱") != null));
        assertEquals(RoomTestSupport.USER_NAME + "即将演唱",
                ((TextView) stage().findViewById(R.id.tvPreSinger)).getText().toString());
        assertEquals("《Ode》- Choir", ((TextView) stage().findViewById(R.id.tvPreSongName)).getText().toString());
        // The latest shadow dialog is taken to be the lead prompt, since it is the last dialog the
        // step opened.
        Dialog lead = ShadowDialog.getLatestDialog();
        assertNotNull(lead);
        assertTrue(lead.isShowing());

        lead.findViewById(R.id.cancelText).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_sing_song") != null));
        String body = LocalServer.request("voice_sing_song").body;
        assertTrue(body, body.contains("userId=22"));
        assertTrue(body, body.contains("songId=c1"));
        assertTrue(!lead.isShowing());
    }

    @Test
    public void songEndCardShowsTheLeadScoreAndTheChorusAvatars() {
        // cantataNum 2 drives the "2人参与合唱" text, and the two cantataList entries drive the two
        // avatar items counted below.
        RoomTestSupport.receiveRoomMessage(String.valueOf(RoomTestSupport.ROOM_ID), "{\"commandId\":80027,\"roomId\":"
                + RoomTestSupport.ROOM_ID + ",\"roomType\":12,\"operateType\":41,\"songName\":\"Ode\",\"singerName\":\"Choir\","
                + "\"mainUserId\":" + RoomTestSupport.GUEST_UID + ",\"mainNickName\":\"Lead\",\"mainUserScore\":88,"
                + "\"cantataNum\":2,\"cantataScore\":170,\"cantataList\":[{\"chorusUserId\":" + CHORUS_UID + "},"
                + "{\"chorusUserId\":" + RoomTestSupport.UID + "}]}");
        View card = activity.findViewById(R.id.block_room_ktv_chorus_end_root);
        assertTrue(RoomTestSupport.waitFor(() -> card.getVisibility() == View.VISIBLE
                && RoomTestSupport.findText(card, "《Ode》- Choir") != null));
        assertNotNull(RoomTestSupport.findText(card, "Lead"));
        assertNotNull(RoomTestSupport.findText(card, "2人参与合唱"));
        // each chorus singer's avatar item is the RoundImageView that the card casts it to
        assertEquals(2, ((android.view.ViewGroup) card.findViewById(R.id.e)).getChildCount());
    }

    @Test
    public void singingShowsLeadAndChorusOnStageAndMarksTheirSeats() {
        // The seats from SEATS must be on screen before the song step, so their tags can be
        // checked afterwards.
        assertTrue(RoomTestSupport.waitFor(() -> seat("Lead") != null && seat("Echo") != null));
        guestSingsWithChorus();
        View avatars = stage().findViewById(R.id.includeChorusAvatar);
        assertTrue(RoomTestSupport.waitFor(() -> "Lead".equals(
                ((TextView) avatars.findViewById(com.jalvetor.mutter.R.id.iv_main_name)).getText().toString())));
        assertTrue(RoomTestSupport.waitFor(() -> chorusOnStage().contains(CHORUS_UID)));
        TextView join = stage().findViewById(R.id.tvJoinChorus);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals("加入大合唱", join.getText().toString());

        assertTrue(RoomTestSupport.waitFor(() -> seat("Lead").findViewById(R.id.iv_mic_tag).getVisibility() == View.VISIBLE));
        // The lead's seat and the chorus singer's seat must carry different tag drawables.
        assertEquals(R.mipmap.ktv_mic_tag_lead, tagOf(seat("Lead")));
        assertEquals(R.mipmap.ktv_mic_tag_sing, tagOf(seat("Echo")));
    }

    // getCreatedFromResId returns the resource id the tag's drawable was loaded from, so a tag
    // compares directly to a mipmap id.
    private static int tagOf(View seat) {
        ImageView tag = seat.findViewById(R.id.iv_mic_tag);
        return Shadows.shadowOf(tag.getDrawable()).getCreatedFromResId();
    }

    // Chorus avatars are split over a left and a right ChorusView, so both lists are merged into
    // one list of uids.
    private List<Integer> chorusOnStage() {
        View avatars = stage().findViewById(R.id.includeChorusAvatar);
        List<Integer> ids = new ArrayList<>();
        for (int side : new int[]{com.jalvetor.mutter.R.id.left_chorus_view, com.jalvetor.mutter.R.id.right_chorus_view}) {
            for (ChorusInfo info : ((ChorusView) avatars.findViewById(side)).getAllList()) {
                ids.add(info.getChorusUserId());
            }
        }
        return ids;
    }

    /** The chorus's score reward prompt (command 80033) as the room IM hands it on. */
    private static void receiveChorusGiftPrompt() {
        // userScoreTipGoodsId 101 refers to the gift stored as "101" in the tests that use it;
        // showGoodsSend asks for the send control.
        String json = "{\"commandId\":80033,\"roomId\":" + RoomTestSupport.ROOM_ID + ",\"roomType\":12,\"songId\":\"c1\","
                + "\"showGoodsSend\":true,\"showSeconds\":5,\"userScoreTipInfo\":\"Reward the chorus\","
                + "\"userScoreTipGoodsId\":101}";
        // The bean is built the same way RoomTestSupport.receiveRoomMessage builds it, targeted at
        // the room the user is in.
        com.jalvetor.mutter.base.im.bean.BaseMessageBean bean = new com.jalvetor.mutter.base.im.bean.BaseMessageBean();
        bean.setTargetId(String.valueOf(RoomTestSupport.ROOM_ID));
        bean.setContent(new com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage(
                json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        new com.jalvetor.mutter.f.m1.message.system.RoomMessageDispatcher().handle(bean);
    }

    @Test
    public void chorusRewardPromptOffersTheGiftForEverySingerOnASeat() {
        // The gift is stored under id 101, so the prompt can resolve the name "Rose" and its
        // price.
        AppTestSupport.storeGift("101", "Rose", 7, 10);
        receiveChorusGiftPrompt();
        View prompt = activity.findViewById(R.id.block_chrous_room_send_gift_show_root);
        assertTrue(RoomTestSupport.waitFor(() -> "Rose".contentEquals(((TextView) prompt.findViewById(R.id.tv_gift_name)).getText())));
        assertEquals("Reward the chorus", ((TextView) prompt.findViewById(R.id.tv_info)).getText().toString());
        // two singers on seats, one rose each
        assertEquals("-共20金币", ((TextView) prompt.findViewById(R.id.tv_coins)).getText().toString());
    }

    // ---- rules ----

    @Test
    public void chorusRewardWithTooFewCoinsSendsNothing() {
        AppTestSupport.storeGift("101", "Rose", 7, 10);
        receiveChorusGiftPrompt();
        View prompt = activity.findViewById(R.id.block_chrous_room_send_gift_show_root);
        assertTrue(RoomTestSupport.waitFor(() -> "Rose".contentEquals(((TextView) prompt.findViewById(R.id.tv_gift_name)).getText())));
        // Only requests recorded after this count are checked, so the calls from room entry are
        // not counted.
        int before = LocalServer.requests().size();
        prompt.findViewById(R.id.cl_send_gift).performClick();
        // The clock runs 300 ms so that delayed handling of the click gets its chance to send a
        // request.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(300));
        // the balance is 0: the user is sent to top up, no gift request goes out
        assertTrue(LocalServer.requests().stream().skip(before).noneMatch(r -> r.path.contains("gift") || r.path.contains("goods")));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull(warning);
        assertTrue(warning.isShowing());
    }

    @Test
    public void chorusSingerMayNotPickASeat() {
        // the signed-in user sings in the chorus of the guest's song
        KtvRoomTest.receiveSongStep(12, "{\"operateType\":23,\"userId\":" + RoomTestSupport.GUEST_UID
                + ",\"nickName\":\"Lead\",\"songId\":\"c1\",\"songName\":\"Ode\",\"chorusList\":[{\"chorusUserId\":"
                + RoomTestSupport.UID + "}]}");
        RoomTestSupport.idle();
        // The controller must now report this role value for the signed-in user, who is listed in
        // chorusList.
        assertEquals(2, RoomController.getInstance().getChorusRole(RoomTestSupport.UID));
        assertTrue(RoomTestSupport.waitFor(() -> seat("Lead") != null));
        // the user has no seat; tapping one is refused while he sings in the chorus
        seat("Lead").findViewById(R.id.iv_music_position_id).performClick();
        RoomTestSupport.idle();
        assertEquals(activity.getString(R.string.ktv_mic_hint), ShadowToast.getTextOfLatestToast());
        // No seat request may reach the server for a refused tap.
        assertEquals(null, LocalServer.request("voice_microphone_up"));
    }
}
