/*
 * Exercises the private chat screen against LocalServer and the Tencent IM as ImManager connects
 * it: text, voice, image and gift messages going out or coming in, a refused send, early exits and
 * a call fans banner. setUp signs in, connects the IM and queues the partner reply naming 1001 as
 * Lily; open() then builds the screen and waits for that request. Outgoing messages are checked by
 * adapter count, by stored C2C history read back through history(), and by the user_message body.
 * tearDown releases the IM so the next test connects afresh.
 */
package com.jalvetor.mutter.ui.talk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Private chat (TalkActivity) over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest {

    /**
     * The peer uid as a string, used both as the DATA_USER_ID extra and as the IM conversation id.
     */
    private static final String PEER = "1001";

    @Before
    public void setUp() throws Exception {
        // user_message receives outgoing messages; im_user_ext_info is the partner lookup that
        // open() waits for.
        ChatSession.signIn("user_message", "im_user_ext_info");
        ChatSession.connectIm();
        // Default partner reply with canIm 1; a test needing other partner data queues its own
        // reply before calling open(), as the follow-back test does.
        LocalServer.reply("im_user_ext_info", "{\"code\":0,\"dataInfo\":{\"canIm\":1,"
                + "\"toUserInfo\":{\"uid\":\"" + PEER + "\",\"userName\":\"Lily\"}}}");
    }

    @After
    public void tearDown() {
        // Releasing here keeps this test's IM login from carrying over into a later test in the
        // same JVM.
        ChatSession.disconnectIm();
    }

    private TalkActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class);
        intent.putExtra("DATA_USER_ID", PEER);
        intent.putExtra("DATA_FROM", "test");
        // setup() runs the activity through create, start and resume, so the partner request goes
        // out while the screen is built.
        TalkActivity activity = Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
        // waitFor's result is ignored here; settle is called afterwards so the screen's pending
        // work runs before the test acts.
        AppTestSupport.waitFor(() -> LocalServer.request("im_user_ext_info") != null);
        AppTestSupport.settle();
        return activity;
    }

    /**
     * Reads up to 50 stored C2C messages with the peer, starting from the newest since no last
     * message is given; the list is complete only if the IM calls onSuccess before returning,
     * which the size checks rely on.
     */
    private static List<V2TIMMessage> history(String uid) {
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(uid, 50, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                out.addAll(list);
            }

            // An error leaves the list empty, so the count asserts fail instead of throwing.
            @Override
            public void onError(int code, String desc) {
            }
        });
        return out;
    }

    @Test
    public void sendingTextHandsItToTheImAndShowsIt() {
        // An empty success reply, so the upload is accepted.
        LocalServer.reply("user_message", "{\"code\":0,\"dataInfo\":{}}");
        TalkActivity activity = open();
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        // before and stored are taken after open(), so history loaded when the screen opens is not
        // counted as new.
        int before = list.getAdapter().getItemCount();
        int stored = history(PEER).size();
        ((EditText) activity.findViewById(R.id.et_input_id_id)).setText("hello there");
        activity.findViewById(R.id.iv_send_msg_id).performClick();
        // The count is asserted without waiting: the row is added on the click itself, before any
        // server reply.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertTrue(ChatSession.shows(list, "hello there"));
        // The message is also stored in the IM conversation, one more than before.
        assertEquals(stored + 1, history(PEER).size());
        // The upload runs later than the click, so the request is awaited before its body is read.
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("user_message") != null));
        assertTrue(LocalServer.request("user_message").body.contains("hello there"));
    }

    @Test
    public void arrivingMessageShows() throws Exception {
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        int before = list.getAdapter().getItemCount();
        // The content is built as a peer's text message and receiveChat wraps it as a YT:IM custom
        // message and calls each message listener.
        ChatSession.receiveChat(PEER, CustomTalkHistoryBean.createOtherTextMessage("hi from peer").toChatMessage().jsonStr);
        // The row is added after the listener call, so the count is polled.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1));
        assertTrue(ChatSession.shows(list, "hi from peer"));
    }

    @Test
    public void recordedVoiceIsHandedToTheImAndUploaded() throws Exception {
        LocalServer.reply("user_message", "{\"code\":0,\"dataInfo\":{}}");
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        int before = list.getAdapter().getItemCount();
        int stored = history(PEER).size();
        // Three bytes are enough: only the file name is checked in the upload.
        File voice = File.createTempFile("voice", ".aac");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        activity.recordVoiceSuccess(voice.getPath(), 5); // as VoiceRecordController reports a finished recording
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertEquals(stored + 1, history(PEER).size());
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("user_message") != null));
        String body = LocalServer.request("user_message").body;
        // The upload is multipart: the file name and a part named uid carrying the peer are both
        // checked.
        assertTrue(body.contains(voice.getName()));
        assertTrue(body.contains("name=\"uid\"") && body.contains(PEER));
    }

    @Test
    public void pickedImageIsHandedToTheImAndUploaded() throws Exception {
        LocalServer.reply("user_message", "{\"code\":0,\"dataInfo\":{}}");
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        int before = list.getAdapter().getItemCount();
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        activity.selectSuccess(image); // as the picker (UCropEntity.SelectListener) hands the chosen picture
        // The row appears at once; this test checks the list and the upload, not the stored
        // history.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("user_message") != null));
        assertTrue(LocalServer.request("user_message").body.contains(image.getName()));
    }

    @Test
    public void messagesOfBothSidesShowInTheListOnScreen() throws Exception {
        LocalServer.reply("user_message", "{\"code\":0,\"dataInfo\":{}}");
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        // The peer's message arrives first and the own text is sent after it, so both sides are in
        // the list.
        ChatSession.receiveChat(PEER, CustomTalkHistoryBean.createOtherTextMessage("hi from peer").toChatMessage().jsonStr);
        ((EditText) activity.findViewById(R.id.et_input_id_id)).setText("hello there");
        activity.findViewById(R.id.iv_send_msg_id).performClick();
        // onScreen needs each text in a shown TextView lying at least partly in the window, which
        // checks the list's real layout rather than freshly bound rows.
        assertTrue(AppTestSupport.waitFor(() -> onScreen(list, "hi from peer") && onScreen(list, "hello there")));
    }

    @Test
    public void sendingToSomeoneWhoDoesNotFollowBackShowsTheMessageSettingTip() {
        LocalServer.reply("user_message", "{\"code\":0,\"dataInfo\":{}}");
        // Overrides the default partner reply with userSubscribeStatus (userStatus 1, toUserStatus
        // 0); with userAcceptMessageState 1 on the signed-in user, a send is expected to add the
        // chat_tip1 text to the list.
        LocalServer.reply("im_user_ext_info", "{\"code\":0,\"dataInfo\":{\"canIm\":1,"
                + "\"userSubscribeStatus\":{\"userStatus\":1,\"toUserStatus\":0},"
                + "\"toUserInfo\":{\"uid\":\"" + PEER + "\",\"userName\":\"Lily\"}}}");
        // Changed directly on the signed-in user before the screen opens.
        UserSessionManager.getInstance().getUser().userAcceptMessageState = 1;
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        ((EditText) activity.findViewById(R.id.et_input_id_id)).setText("hello there");
        activity.findViewById(R.id.iv_send_msg_id).performClick();
        String tip = activity.getString(R.string.chat_tip1);
        assertTrue(AppTestSupport.waitFor(() -> onScreen(list, tip)));
    }

    /** Whether a shown TextView under the view shows this text and at least part of it lies within the window. */
    private static boolean onScreen(View view, String text) {
        // isShown also requires every ancestor to be visible; getGlobalVisibleRect then reports
        // whether any part of the view lies inside the window.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view.getGlobalVisibleRect(new Rect());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (onScreen(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void arrivingGiftShows() throws Exception {
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        int before = list.getAdapter().getItemCount();
        // createOtherGiftMessage(12, 3) supplies the gift's numbers; the check below looks only
        // for the fixed wording of the gift text.
        ChatSession.receiveChat(PEER, CustomTalkHistoryBean.createOtherGiftMessage(12, 3).toGiftMessage().jsonStr);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1));
        // Removing every %s from gift_s_s and trimming leaves its fixed wording, which must appear
        // in some row.
        assertTrue(ChatSession.shows(list, activity.getString(R.string.gift_s_s).replace("%s", "").trim()));
    }

    /** Whether the view and each of its parents up to the row are visible. */
    private static boolean shownIn(View row, int id) {
        // Walks from the found view up through its parents and stops at the row, so the row's own
        // visibility is not checked; the id must exist under the row.
        for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void arrivingContractGiftShowsItsCard_andAcceptingItReachesTheServer() throws Exception {
        // friend_remarks is registered here through serve, since setUp routes only user_message
        // and im_user_ext_info.
        AppTestSupport.serve("friend_remarks", "{}");
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        int before = list.getAdapter().getItemCount();
        CustomTalkHistoryBean gift = CustomTalkHistoryBean.createOtherGiftMessage(12, 1);
        // draw-77 is expected in the accept request, which is how that request is picked out
        // below.
        gift.drawKey = "draw-77";
        ChatSession.receiveChat(PEER, gift.toContractGiftMessage().jsonStr);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1));
        View card = null;
        // Rows are bound one by one until the first row whose contract card is visible.
        for (int i = 0; i < list.getAdapter().getItemCount() && card == null; i++) {
            View row = ChatSession.row(list, i);
            if (row.findViewById(R.id.CLContractGift) != null && row.findViewById(R.id.CLContractGift).getVisibility() == View.VISIBLE) {
                card = row;
            }
        }
        // Both answer buttons and each of their parents below the row must be visible.
        assertTrue(shownIn(card, R.id.answerYes));
        assertTrue(shownIn(card, R.id.answerNo));
        card.findViewById(R.id.answerYes).performClick();
        // Finds the friend_remarks request carrying draw-77; the peer id must then appear in its
        // query or its body.
        LocalServer.Request accept = AppTestSupport.waitForRequestWith("friend_remarks", "draw-77");
        assertTrue((accept.query + "&" + accept.body).contains(PEER));
    }

    @Test
    public void refusingAContractThatFailsClosesTheLoading() throws Exception {
        // friend_title answers with error code 130035, so refusing the contract fails.
        AppTestSupport.serveError("friend_title", 130035);
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        int before = list.getAdapter().getItemCount();
        ChatSession.receiveChat(PEER, CustomTalkHistoryBean.createOtherGiftMessage(12, 1).toContractGiftMessage().jsonStr);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1));
        // The contract row is taken at index before, the first row added after open(), bound to a
        // fresh holder.
        ChatSession.row(list, before).findViewById(R.id.answerNo).performClick();
        // The latest dialog is the loading dialog the refusal opens: it must be showing now and
        // close after the error toast.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(AppTestSupport.waitFor(() -> "该申请已过期".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppTestSupport.waitFor(() -> !loading.isShowing()));
    }

    @Test
    public void blankTextIsNotSent() {
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        int before = list.getAdapter().getItemCount();
        int stored = history(PEER).size();
        ((EditText) activity.findViewById(R.id.et_input_id_id)).setText("   ");
        // The field holds only three spaces.
        activity.findViewById(R.id.iv_send_msg_id).performClick();
        // settle lets any send work run, so the unchanged count and history and the missing
        // request show nothing went out.
        AppTestSupport.settle();
        assertEquals(before, list.getAdapter().getItemCount());
        assertEquals(stored, history(PEER).size());
        assertEquals(null, LocalServer.request("user_message"));
        assertEquals(activity.getString(R.string.no_send_space_message_s), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedMessageIsMarkedFailedWithTheServersReason() {
        // code 20040 with no dataInfo: the screen is expected to show no_friends and mark the
        // stored message failed.
        LocalServer.reply("user_message", "{\"code\":20040}");
        TalkActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_input_id_id)).setText("are you there");
        activity.findViewById(R.id.iv_send_msg_id).performClick();
        assertTrue(AppTestSupport.waitFor(() -> activity.getString(R.string.no_friends).equals(ShadowToast.getTextOfLatestToast())));
        // Index 0 of the history is taken as the message just sent.
        V2TIMMessage last = history(PEER).get(0);
        assertTrue(new String(last.getCustomElem().getData()).contains("are you there"));
        // The failed state is accepted either as the word FAILED or as the numeric sentStatus
        // value in the stored JSON.
        assertTrue(new String(last.getCustomElem().getData()).contains("FAILED")
                || new String(last.getCustomElem().getData()).contains("\"sentStatus\":" + MessageSendStatus.FAILED.getValue()));
    }

    @Test
    public void chatWithANonNumericUserIdCloses() {
        // uid abc is not a number and DATA_FROM is absent; the screen must finish during setup
        // with the data_err toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class).putExtra("DATA_USER_ID", "abc");
        TalkActivity activity = Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.data_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earlierMessagesOfTheChatShowWhenItOpens() {
        // Stored through ImManager before the screen opens, timed one second in the past, so it is
        // already in the history the chat loads.
        ImManager.INSTANCE.sendTextMessage(PEER, "from last week", false, System.currentTimeMillis() - 1000);
        TalkActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        assertTrue(AppTestSupport.waitFor(() -> ChatSession.rowShows(list, "from last week")));
    }

    @Test
    public void callFansInviteShowsItsBannerOverTheChat() throws Exception {
        TalkActivity activity = open();
        // The last heartbeat is set to 3000 ms before now, ahead of the invite arriving.
        ImManager.INSTANCE.setLastHeartbeatTime(System.currentTimeMillis() - 3000);
        CustomTalkHistoryBean invite = new CustomTalkHistoryBean();
        invite.room = new com.jalvetor.mutter.ui.room.bean.Room();
        invite.userName = "Mia";
        invite.sendUserId = "7002";
        invite.type = 1;
        // The invite comes from uid 7002, not the chat's peer, and is looked for among the window
        // manager's views rather than in the list.
        ChatSession.receiveChat("7002", invite.toCallFansMessage().jsonStr);
        AppTestSupport.settle();
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager());
        // The banner is taken as the view added to the window most recently.
        View banner = windows.getViews().get(windows.getViews().size() - 1);
        // The banner must show call_fans_chat_top_start, a space, then the sender name Mia.
        assertTrue(ChatSession.shows(banner, activity.getString(R.string.call_fans_chat_top_start) + " Mia"));
    }
}
