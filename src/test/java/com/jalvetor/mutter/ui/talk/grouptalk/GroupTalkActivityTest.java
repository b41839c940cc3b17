/*
 * Drives the group chat screen, its settings screen and its mention picker under Robolectric, with
 * endpoint replies queued on LocalServer and group messages pushed in through ChatSession. setUp
 * signs in with the four group endpoints, connects the IM and queues a group_list reply for group
 * g77 with clan id 7. open() builds the chat activity and waits until FriendManager holds that
 * group. Tests then act on the binding's views and check the adapter's count, the row views and
 * the requests the server received. They wait through AppTestSupport.waitFor because replies
 * arrive on other threads, and tearDown disconnects the IM after each test.
 */
package com.jalvetor.mutter.ui.talk.grouptalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.ui.dynamic.activity.UserAtInfo;
import com.jalvetor.mutter.view.SwitchView;
import com.jalvetor.mutter.ui.talk.activity.ChatSession;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Group chat (GroupTalkActivity, route /home/talk/group) over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupTalkActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.signIn("group_list", "group_send_message", "clan_group_notice", "clan_group_member");
        ChatSession.connectIm();
        // Clearing the cached group makes open()'s wait meaningful: it passes only once this
        // test's group_list reply has been loaded, not the group left behind by an earlier test.
        FriendManager.getInstance().groupList = null; // the group cache of an earlier test
        // The default group for the tests. Chat id g77 is what send bodies and pushed messages
        // name, and clan id 7 is what the member query carries. memberGroupNotice 2 is the value
        // the settings test expects to become 1.
        LocalServer.reply("group_list", "{\"code\":0,\"dataInfo\":{\"clanChatId\":\"g77\",\"clanName\":\"Night Owls\",\"clanId\":7,"
                + "\"clanManagerName\":\"boss\",\"clanManagerSurfing\":1,\"memberGroupNotice\":2}}");
    }

    @After
    public void tearDown() {
        ChatSession.disconnectIm();
    }

    /**
     * Builds and resumes the activity, then waits up to 20 s for the group list. It then runs the
     * main looper for about 0.3 s without moving its clock, so replies already under way land
     * before the test reads the list.
     */
    private GroupTalkActivity open() {
        GroupTalkActivity activity = Robolectric.buildActivity(GroupTalkActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> FriendManager.getInstance().groupList != null));
        AppTestSupport.settle();
        return activity;
    }

    @Test
    public void sendingTextHandsItToTheGroupAndShowsIt() {
        // The reply is queued before the screen opens, so the send triggered by the click finds
        // it.
        LocalServer.reply("group_send_message", "{\"code\":0,\"dataInfo\":{}}");
        GroupTalkActivity activity = open();
        RecyclerView list = activity.binding.mRecyclerView1;
        int before = list.getAdapter().getItemCount();
        activity.binding.mEtInputContent.setText("evening all");
        activity.binding.tvSend.performClick();
        // The row is added on the click itself, before any server reply, so the count is checked
        // without waiting.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertTrue(ChatSession.shows(list, "evening all"));
        // The request goes out on another thread, so the test waits for it; its body must carry
        // g77 from the group_list reply as well as the typed text.
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("group_send_message") != null));
        String body = LocalServer.request("group_send_message").body;
        assertTrue(body.contains("g77"));
        assertTrue(body.contains("evening all"));
    }

    @Test
    public void aSentMessageShowsAsSentInTheList() {
        LocalServer.reply("group_send_message", "{\"code\":0,\"dataInfo\":{}}");
        GroupTalkActivity activity = open();
        RecyclerView list = activity.binding.mRecyclerView1;
        activity.binding.mEtInputContent.setText("evening all");
        activity.binding.tvSend.performClick();
        // The new message is the last row, so its position is taken right after the click, before
        // any reply can add rows.
        int position = list.getAdapter().getItemCount() - 1;
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("group_send_message") != null));
        // the row on screen is rebound once the server has the message: its sending spinner goes
        assertTrue(AppTestSupport.waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            return row != null && row.itemView.findViewById(R.id.iv_chat_msg_send_state_id).getVisibility() != View.VISIBLE;
        }));
    }

    @Test
    public void arrivingGroupMessageShows() throws Exception {
        GroupTalkActivity activity = open();
        RecyclerView list = activity.binding.mRecyclerView1;
        int before = list.getAdapter().getItemCount();
        // A text message from user 1001 into g77, built as another member's message; the list must
        // grow by exactly one row.
        ChatSession.receiveGroup("g77", "1001", GroupTalkHistoryBean.createOtherTextMessage("hello owls").toGroupChatMessage().jsonStr);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1));
        assertTrue(ChatSession.rowShows(list, "hello owls"));
    }

    @Test
    public void tappingResendOnAFailedMessageSendsItAgain() {
        // A non-zero code makes the send fail. The wait reads the status from the list helper's
        // messages, not from the row view.
        LocalServer.reply("group_send_message", "{\"code\":41003,\"dataInfo\":{}}");
        GroupTalkActivity activity = open();
        RecyclerView list = activity.binding.mRecyclerView1;
        activity.binding.mEtInputContent.setText("evening all");
        activity.binding.tvSend.performClick();
        int position = list.getAdapter().getItemCount() - 1;
        assertTrue(AppTestSupport.waitFor(() ->
                activity.getListHelperView().getMessages().get(position).messageSendStatus == MessageSendStatus.FAILED));
        // Sends are counted first, then the reply is switched to success, so tapping the failed
        // row's send-state icon must add exactly one more group_send_message request.
        int sends = sendRequests();
        LocalServer.reply("group_send_message", "{\"code\":0,\"dataInfo\":{}}");
        ChatSession.row(list, position).findViewById(R.id.iv_chat_msg_send_state_id).performClick();
        assertTrue(AppTestSupport.waitFor(() -> sendRequests() == sends + 1));
    }

    /**
     * Counts logged requests whose path is exactly group_send_message; one failed send followed by
     * one resend gives 2.
     */
    private static int sendRequests() {
        int n = 0;
        for (LocalServer.Request request : LocalServer.requests()) {
            if (request.path.equals("group_send_message")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void deleteInTheEmojiPanelKeepsTwoPlainCharacters() {
        GroupTalkActivity activity = open();
        // With the caret after the two plain characters of "hi", deleteMood must leave the text as
        // "hi".
        activity.binding.mEtInputContent.setText("hi");
        activity.binding.mEtInputContent.setSelection(2);
        activity.deleteMood();
        assertEquals("hi", activity.binding.mEtInputContent.getText().toString());
    }

    @Test
    public void aGiftToTwoMembersAsTheFirstMessageOfAnEmptyChatShowsTwoTimedRows() throws Exception {
        // a gift to two recipients opening an empty chat becomes two rows, the first with its time label
        LocalServer.reply("group_list", "{\"code\":0,\"dataInfo\":{\"clanChatId\":\"g78\",\"clanName\":\"Early Birds\",\"clanId\":8}}");
        // The reply queued just before replaces setUp's group with g78 and no notice fields, and
        // the chat starts with no rows.
        GroupTalkActivity activity = open();
        RecyclerView list = activity.binding.mRecyclerView1;
        assertEquals(0, list.getAdapter().getItemCount());
        // Command 403 with two toUserReturn entries is one gift of a Rose to Ann and Bo. It must
        // become two rows, with row 0's left time label visible.
        ChatSession.receiveGroup("g78", "1001", "{\"commandId\":403,\"groupId\":\"g78\",\"goodsId\":1,\"goodsNum\":1,\"goodsName\":\"Rose\","
                + "\"toUserReturn\":[{\"toUserId\":2001,\"toNickname\":\"Ann\"},{\"toUserId\":2002,\"toNickname\":\"Bo\"}]}");
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, ChatSession.row(list, 0).findViewById(R.id.tv_left_msg_time_id).getVisibility());
    }

    @Test
    public void groupSettingsShowTheNoticeSwitchAndSendItsChange() {
        // The switch must first show opened. A tap then sends noticeState=1, closes the switch and
        // leaves 1 as the cached group's memberGroupNotice, which was 2 in setUp's reply.
        LocalServer.reply("clan_group_notice", "{\"code\":0,\"dataInfo\":true}");
        GroupTalkSettingActivity activity = Robolectric.buildActivity(GroupTalkSettingActivity.class).setup().get();
        SwitchView notice = activity.findViewById(R.id.switchView);
        assertTrue(AppTestSupport.waitFor(notice::isOpened));
        notice.performClick();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("clan_group_notice") != null));
        assertTrue(LocalServer.request("clan_group_notice").body.contains("noticeState=1"));
        assertTrue(AppTestSupport.waitFor(() -> !notice.isOpened()));
        assertEquals(1, FriendManager.getInstance().groupList.getMemberGroupNotice());
    }

    @Test
    public void mentionPickerListsTheOtherMembersAndReturnsThePick() {
        // Two members come back, one of them the signed-in user (SELF_UID), so the picker must
        // list only Lily. Tapping her row returns RESULT_OK with Lily first in userAtInfos.
        LocalServer.reply("clan_group_member", "{\"code\":0,\"dataInfo\":[{\"clanId\":7,\"userId\":1001,\"userName\":\"Lily\"},"
                + "{\"clanId\":7,\"userId\":" + ChatSession.SELF_UID + ",\"userName\":\"me\"}]}");
        // The group is fetched before the picker opens; the picker's member query must then carry
        // clan id 7.
        FriendManager.getInstance().fetchGroupList(null);
        assertTrue(AppTestSupport.waitFor(() -> FriendManager.getInstance().groupList != null));
        GroupTalkAtUserActivity activity = Robolectric.buildActivity(GroupTalkAtUserActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("clan_group_member") != null));
        assertTrue(LocalServer.request("clan_group_member").query.contains("7"));
        RecyclerView members = activity.findViewById(R.id.userListView);
        assertTrue(AppTestSupport.waitFor(() -> members.getAdapter().getItemCount() == 1));
        View row = ChatSession.row(members, 0);
        assertTrue(ChatSession.shows(row, "Lily"));
        row.performClick();
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("Lily", Shadows.shadowOf(activity).getResultIntent()
                .<UserAtInfo>getParcelableArrayListExtra("userAtInfos").get(0).getUName());
    }

    @Test
    public void earlierMessagesOfTheGroupShowWhenItOpens() throws Exception {
        FriendManager.getInstance().fetchGroupList(null);
        assertTrue(AppTestSupport.waitFor(() -> FriendManager.getInstance().groupList != null));
        // The message arrives after the group has loaded but before the screen exists, and it must
        // still show once the screen opens.
        ChatSession.receiveGroup("g77", "1001", GroupTalkHistoryBean.createOtherTextMessage("minutes of the meeting").toGroupChatMessage().jsonStr);
        GroupTalkActivity activity = open();
        RecyclerView list = activity.binding.mRecyclerView1;
        assertTrue(AppTestSupport.waitFor(() -> ChatSession.rowShows(list, "minutes of the meeting")));
    }
}
