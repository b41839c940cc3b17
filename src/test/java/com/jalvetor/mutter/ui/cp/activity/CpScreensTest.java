/*
 * Exercises the CP and friend screens under Robolectric against a local server. Each test stubs
 * the JSON reply of one or more named routes with LocalServer.reply, builds and sets up an
 * activity, and polls with AppTestSupport.waitFor until a view reflects that reply. It then checks
 * the request the screen sent, which LocalServer.request returns or gives as null when none was
 * recorded. The conversation and search-around screens get their friends from the FriendManager
 * singleton, seeded through replaceFriends, instead of from the server. Error cases reply with
 * code 500 and assert the toast, the placeholder, or that no throwable reaches the thread's
 * handler.
 */
package com.jalvetor.mutter.ui.cp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.talk.activity.ChatSession;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The CP and friend screens: friend requests, conversations, relation wall, search around, user search, gift notices. */
@RunWith(RobolectricTestRunner.class)
public class CpScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and names each route that a test below stubs with
        // LocalServer.reply, plus friend_apply_clean.
        ChatSession.signIn("friend_apply_list", "friend_agree", "friend_apply_clean", "friend_all_list", "user_search", "goods_wall");
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so an IM connection opened by connectIm in
        // the conversation test is not left open for the next test.
        ChatSession.disconnectIm();
    }

    /**
     * The same uid goes on the relationship and on its nested UserBean, while the name goes only
     * on the UserBean; the screens are matched by that name, and the search-around result is
     * matched by the uid.
     */
    private static FriendRelationshipInfo friend(int uid, String name) {
        FriendRelationshipInfo info = new FriendRelationshipInfo();
        info.setUid(uid);
        FriendRelationshipInfo.UserBean user = new FriendRelationshipInfo.UserBean();
        user.setUid(uid);
        user.setUserName(name);
        info.setUserInfo(user);
        return info;
    }

    @Test
    public void friendRequestShowsAndAcceptingSendsIt() {
        // One pending request from uid 2002 named Lily, so the list should reach exactly one row.
        LocalServer.reply("friend_apply_list", "{\"code\":0,\"dataInfo\":{\"list\":[{\"uid\":2002,\"tags\":\"hi\","
                + "\"userInfo\":{\"uid\":2002,\"userName\":\"Lily\"}}]}}");
        // A bare success reply lets the accepted request leave the list, which the last wait
        // checks by expecting zero rows.
        LocalServer.reply("friend_agree", "{\"code\":0,\"dataInfo\":{}}");
        FriendRequestActivity activity = Robolectric.buildActivity(FriendRequestActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_friend_requests);
        // The adapter fills only after the reply arrives, so the count is polled instead of being
        // read once.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(ChatSession.shows(list, "Lily"));
        list.getChildAt(0).findViewById(R.id.tv_friend_request_agree).performClick();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("friend_agree") != null));
        // The agree request carries the uid in its form body, not in the query, and it must be the
        // 2002 from the list reply.
        assertTrue(LocalServer.request("friend_agree").body.contains("friendId=2002"));
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void aFailedAgreeAfterTheScreenClosedDoesNotCrash() {
        // agree fails only once the requests screen is gone: the late error is dropped without a crash
        LocalServer.reply("friend_apply_list", "{\"code\":0,\"dataInfo\":{\"list\":[{\"uid\":2002,\"userInfo\":{\"uid\":2002,\"userName\":\"Lily\"}}]}}");
        LocalServer.reply("friend_agree", "{\"code\":500}");
        ActivityController<FriendRequestActivity> screen = Robolectric.buildActivity(FriendRequestActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.rv_friend_requests);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Lays out the list before its first child row is read, because the agree button is found
        // inside that row.
        ChatSession.layout(list);
        list.getChildAt(0).findViewById(R.id.tv_friend_request_agree).performClick();
        // The screen is torn down after the tap but before the 500 reply is awaited, so the
        // failure arrives at a destroyed activity.
        screen.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept so that the finally block can put it back and later tests
        // on this thread do not record into this list.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e)); // where RxJava sends a callback's throw
        try {
            AppTestSupport.waitForReply("friend_agree");
            AppTestSupport.settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // Comparing the string form with "[]" makes a failing run print every captured throwable.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void conversationListShowsTheImConversations() {
        ChatSession.connectIm();
        List<FriendRelationshipInfo> friends = new ArrayList<>();
        friends.add(friend(1001, "Lily"));
        FriendManager.getInstance().replaceFriends(friends);
        // The peer id "1001" is the uid given to Lily above, which ties the IM conversation to
        // that seeded friend.
        ImManager.INSTANCE.sendTextMessage("1001", "see you at eight", false, System.currentTimeMillis());
        ConversationsActivity activity = Robolectric.buildActivity(ConversationsActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // rvMessage does not exist until the pager builds its page, so the lookup is retried after
        // each layout pass.
        assertTrue(AppTestSupport.waitFor(() -> {
            ChatSession.layout(screen); // the message pager makes its page only when laid out
            return activity.findViewById(R.id.rvMessage) != null;
        }));
        RecyclerView list = activity.findViewById(R.id.rvMessage);
        // A friend gets a row only through a conversation of the IM (FriendViewModel.rebuildMessageList).
        assertTrue(AppTestSupport.waitFor(() -> ChatSession.rowShows(list, "Lily")));
    }

    @Test
    public void relationWallShowsTheServersFriends() {
        // One friend, Bob with uid 3003, is expected on the wall; the wait only needs a non-empty
        // list before matching the name.
        LocalServer.reply("friend_all_list", "{\"code\":0,\"dataInfo\":{\"list\":[{\"uid\":3003,"
                + "\"userInfo\":{\"uid\":3003,\"userName\":\"Bob\"}}]}}");
        RelationWallActivity activity = Robolectric.buildActivity(RelationWallActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0));
        assertTrue(ChatSession.shows(list, "Bob"));
    }

    @Test
    public void searchAroundFindsAFriendByName() {
        List<FriendRelationshipInfo> friends = new ArrayList<>();
        friends.add(friend(4004, "Joanna"));
        friends.add(friend(4005, "Mike"));
        FriendManager.getInstance().replaceFriends(friends);
        // The forReturn extra is what the final asserts rely on: tapping a result must finish with
        // RESULT_OK and the friend's uid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAroundActivity.class).putExtra("forReturn", true);
        SearchAroundActivity activity = Robolectric.buildActivity(SearchAroundActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_top_id)).setText("ann");
        activity.findViewById(R.id.iv_right_search_id).performClick();
        // No route is stubbed here, so the results can only come from the friends seeded above,
        // and the count is read once after settling.
        AppTestSupport.settle();
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        // "ann" is a substring of "Joanna" but not of "Mike", so exactly one row remains.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(ChatSession.shows(list, "Joanna"));
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // Row 0 is Joanna, so the result intent must carry her uid 4004 under "uid", with 0 as the
        // fallback when the key is missing.
        assertEquals(4004, Shadows.shadowOf(activity).getResultIntent().getIntExtra("uid", 0));
    }

    @Test
    public void userSearchSendsTheKeywordAndShowsTheUsers() {
        // total 1 with a single user means the first page is the whole result.
        LocalServer.reply("user_search", "{\"code\":0,\"dataInfo\":{\"total\":1,\"data\":[{\"uid\":5005,\"userName\":\"Tom\"}]}}");
        UserSearchResultActivity activity = openUserSearch();
        ((EditText) activity.findViewById(R.id.mSearchContent)).setText("Tom");
        activity.findViewById(R.id.iv_right_search_id).performClick();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("user_search") != null));
        // Unlike friend_agree, the search keyword is sent in the query string.
        assertTrue(LocalServer.request("user_search").query.contains("keyWord=Tom"));
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(ChatSession.shows(list, "Tom"));
    }

    @Test
    public void userSearchWithASecondPageLoadsItOnLoadMore() {
        // 11 users at 10 a page: the first page leaves load-more on, and pulling it shows page two
        LocalServer.reply("user_search", "{\"code\":0,\"dataInfo\":{\"total\":11,\"data\":[{\"uid\":5005,\"userName\":\"Tom\"}]}}");
        UserSearchResultActivity activity = openUserSearch();
        ((EditText) activity.findViewById(R.id.mSearchContent)).setText("Tom");
        activity.findViewById(R.id.iv_right_search_id).performClick();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // autoLoadMore must report that it started a load; the single stub answers this second
        // request too, which is how the count reaches 2.
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.mRefreshLayout)).autoLoadMore());
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The last recorded request is the load-more one, and its query must contain pageNum=10.
        assertTrue(LocalServer.requests().get(LocalServer.requests().size() - 1).query.contains("pageNum=10"));
    }

    @Test
    public void friendRequestsServerErrorShowsTheCodeAndTheEmptyHint() {
        LocalServer.reply("friend_apply_list", "{\"code\":500}");
        FriendRequestActivity activity = Robolectric.buildActivity(FriendRequestActivity.class).setup().get();
        // The expected text is built from the app's own format string filled with 500, so the
        // check follows whatever wording that resource holds.
        String expected = String.format(activity.getString(R.string.request_failed_s), 500);
        assertTrue(AppTestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
        // A failed load must still show the empty hint, not leave a blank list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_friend_requests_empty).getVisibility());
    }

    @Test
    public void relationWallServerErrorShowsTheCode() {
        LocalServer.reply("friend_all_list", "{\"code\":500}");
        RelationWallActivity activity = Robolectric.buildActivity(RelationWallActivity.class).setup().get();
        String expected = String.format(activity.getString(R.string.request_failed_s), 500);
        assertTrue(AppTestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void searchAroundWithoutAMatchShowsThePlaceholder() {
        List<FriendRelationshipInfo> friends = new ArrayList<>();
        friends.add(friend(4005, "Mike"));
        FriendManager.getInstance().replaceFriends(friends);
        // No forReturn extra is given here, since this test only checks the empty result.
        SearchAroundActivity activity = Robolectric.buildActivity(SearchAroundActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_top_id)).setText("zed");
        activity.findViewById(R.id.iv_right_search_id).performClick();
        AppTestSupport.settle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview_id)).getAdapter().getItemCount());
        // With "zed" matching neither friend, the list stays empty and the failed view is shown in
        // its place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.data_failedview_id).getVisibility());
    }

    /**
     * Wraps search_mode 0 in a Bundle under "route_data", as the four user-search tests need, and
     * returns the set-up activity.
     */
    private UserSearchResultActivity openUserSearch() {
        Bundle bundle = new Bundle();
        bundle.putInt("search_mode", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSearchResultActivity.class).putExtra("route_data", bundle);
        return Robolectric.buildActivity(UserSearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void userSearchRejectsABlankKeyword() {
        UserSearchResultActivity activity = openUserSearch();
        ((EditText) activity.findViewById(R.id.mSearchContent)).setText("  ");
        activity.findViewById(R.id.iv_right_search_id).performClick();
        AppTestSupport.settle();
        assertEquals(activity.getString(R.string.please_input_search_content_s), ShadowToast.getTextOfLatestToast());
        // A null request proves the blank keyword never reached user_search.
        assertEquals(null, LocalServer.request("user_search"));
    }

    @Test
    public void userSearchErrorShowsThePlaceholder() {
        LocalServer.reply("user_search", "{\"code\":500}");
        UserSearchResultActivity activity = openUserSearch();
        ((EditText) activity.findViewById(R.id.mSearchContent)).setText("Tom");
        activity.findViewById(R.id.iv_right_search_id).performClick();
        assertTrue(AppTestSupport.waitFor(() -> activity.findViewById(R.id.mFailedView).getVisibility() == View.VISIBLE));
    }

    @Test
    public void userSearchWithNoUsersShowsTheEmptyIcon() {
        LocalServer.reply("user_search", "{\"code\":0,\"dataInfo\":{\"total\":0,\"data\":[]}}");
        UserSearchResultActivity activity = openUserSearch();
        ((EditText) activity.findViewById(R.id.mSearchContent)).setText("zed");
        activity.findViewById(R.id.iv_right_search_id).performClick();
        ViewGroup placeholder = activity.findViewById(R.id.mFailedView);
        assertTrue(AppTestSupport.waitFor(() -> placeholder.getVisibility() == View.VISIBLE));
        ImageView icon = (ImageView) placeholder.getChildAt(0);
        assertNotNull(icon.getDrawable());
        // The first child of the placeholder must be drawn from ic_page_placeholder_empty, matched
        // by the resource id the drawable was created from.
        assertEquals(R.drawable.ic_page_placeholder_empty, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void giftNoticesShowTheServersGifts() {
        LocalServer.reply("goods_wall", "{\"code\":0,\"dataInfo\":{\"total\":1,\"data\":[{\"num\":2,\"goodsId\":12,"
                + "\"userInfo\":{\"uid\":11,\"userName\":\"Ann\"},\"toUserInfo\":{\"uid\":12,\"userName\":\"Ben\"}}]}}");
        GiftNoticeActivity activity = Robolectric.buildActivity(GiftNoticeActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Ann is the sender in the reply; the whole decor view is searched because the row's
        // container is not looked up.
        assertTrue(AppTestSupport.waitFor(() -> ChatSession.shows(screen, "Ann")));
        // Only the presence of the wallType key is checked, not its value.
        assertTrue(LocalServer.request("goods_wall").query.contains("wallType="));
    }

    @Test
    public void giftNoticesTopContractNoticeSaysWhatWasStarted() {
        // The single entry has type 5 and a name, which should fill the top notice instead of a
        // plain gift row.
        LocalServer.reply("goods_wall", "{\"code\":0,\"dataInfo\":{\"total\":1,\"data\":[{\"type\":5,\"name\":\"Radio Pact\","
                + "\"userInfo\":{\"uid\":11,\"userName\":\"Ann\"},\"toUserInfo\":{\"uid\":12,\"userName\":\"Ben\"}}]}}");
        GiftNoticeActivity activity = Robolectric.buildActivity(GiftNoticeActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.findViewById(R.id.clTNotice).getVisibility() == View.VISIBLE));
        String desc = ((TextView) activity.findViewById(R.id.tvTDesc)).getText().toString();
        // The description is passed as the failure message, so a miss prints the actual text.
        assertTrue(desc, desc.contains("Ann") && desc.contains("Radio Pact"));
    }

    @Test
    public void giftNoticesWithNothingShowThePlaceholder() {
        LocalServer.reply("goods_wall", "{\"code\":0,\"dataInfo\":{\"total\":0,\"data\":[]}}");
        GiftNoticeActivity activity = Robolectric.buildActivity(GiftNoticeActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.findViewById(R.id.tvStatusView).getVisibility() == View.VISIBLE));
    }

    @Test
    public void giftNoticesOfOneTypeShowTheServersGifts() {
        LocalServer.reply("goods_wall", "{\"code\":0,\"dataInfo\":{\"total\":1,\"data\":[{\"num\":2,\"goodsId\":12,"
                + "\"userInfo\":{\"uid\":11,\"userName\":\"Ann\"},\"toUserInfo\":{\"uid\":12,\"userName\":\"Ben\"}}]}}");
        // The noticeType extra 2 should come back as wallType=2 in the goods_wall query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftTypeNoticeActivity.class).putExtra("noticeType", 2);
        GiftTypeNoticeActivity activity = Robolectric.buildActivity(GiftTypeNoticeActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("goods_wall") != null));
        assertTrue(LocalServer.request("goods_wall").query.contains("wallType=2"));
        RecyclerView list = activity.findViewById(R.id.rvContent);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(ChatSession.rowShows(list, "Ann"));
    }

    @Test
    public void giftNoticesRulesOpenInAPopup() {
        LocalServer.reply("goods_wall", "{\"code\":0,\"dataInfo\":{\"total\":2,\"data\":[{\"num\":2,\"goodsId\":12,"
                + "\"userInfo\":{\"uid\":11,\"userName\":\"Ann\"},\"toUserInfo\":{\"uid\":12,\"userName\":\"Ben\"}},"
                + "{\"num\":1,\"goodsId\":13,\"userInfo\":{\"uid\":13,\"userName\":\"Cat\"},\"toUserInfo\":{\"uid\":14,\"userName\":\"Dan\"}}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftTypeNoticeActivity.class).putExtra("noticeType", 2);
        GiftTypeNoticeActivity activity = Robolectric.buildActivity(GiftTypeNoticeActivity.class, intent).setup().get();
        // The rules icon is tapped without waiting for the list, since only the popup is checked.
        activity.findViewById(R.id.iv_tips).performClick();
        AppTestSupport.settle();
        // The popup is read from the application's shadow as the latest shown window and must
        // contain the notice_intro text.
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(ChatSession.shows(popup.getContentView(), activity.getString(R.string.notice_intro)));
    }
}
