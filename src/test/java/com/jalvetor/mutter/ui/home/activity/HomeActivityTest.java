/*
 * Drives the main tabbed screen under Robolectric. Each test builds HomeActivity from an intent
 * that may carry a route_data bundle, as the splash hands it, drains the main looper, and then
 * inspects which fragment in the tab container is visible. setUp starts the local server and saves
 * a session token. tearDown clears the token and the signed-in user, so session state held in
 * singletons does not carry into the next test. Server replies are queued per route on LocalServer
 * before the screen is built, and work that finishes later is awaited with AppTestSupport.waitFor.
 */
package com.jalvetor.mutter.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.event.RongCloudConnectedEvent;
import com.jalvetor.mutter.push.receiver.RcPushReceiver;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFindFriendFragment;
import com.jalvetor.mutter.ui.home.fragment.FriendFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFragment;
import com.jalvetor.mutter.ui.home.fragment.MessageFragment;
import com.jalvetor.mutter.ui.home.fragment.MineFragment;
import com.jalvetor.mutter.ui.home.fragment.VoiceRecommendFragment;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog;
import com.jalvetor.mutter.ui.talk.activity.ChatSession;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** Home: opened the way the splash opens it, on the tab it is given; each tab button shows its page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().saveToken("tok-home");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
        UserSessionManager.getInstance().clearUser();
    }

    /**
     * Idling the main looper after setup lets posted work, such as the fragment transaction for
     * the first tab, run before the caller inspects fragments. A null bundle leaves the intent
     * with no route_data extra at all, while an empty bundle is present but names no tab.
     */
    private static HomeActivity start(Bundle routeData) {
        Intent intent = new Intent();
        if (routeData != null) {
            intent.putExtra("route_data", routeData);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The one tab page that is shown; the others are hidden. */
    private static Fragment shown(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the tab container count, so other fragments in the same
            // manager are ignored. A second visible one fails the assertion, and null comes back
            // when none is visible.
            if (f.getId() == R.id.fl_container_id_id && !f.isHidden()) {
                assertEquals("two pages shown", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void splashBundleTab_opensThatTab() {
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_POSITION", 4);
        HomeActivity home = start(bundle);
        assertEquals(4, home.getCurrentTab());
        assertTrue(shown(home) instanceof MessageFragment);
    }

    @Test
    public void tabButtons_showTheirPages() {
        HomeActivity home = start(new Bundle());
        // The three arrays run in parallel: entry i pairs a button with the tab index HomeActivity
        // reports after the click and the page class that should then be visible. For example, the
        // personal button gives tab 5 and MineFragment.
        int[] buttons = {R.id.rl_personal_id, R.id.rl_find_friend, R.id.rl_home_square_id, R.id.rl_news_id, R.id.rl_home_sing_id};
        int[] tabs = {5, 2, 1, 4, 0};
        Class<?>[] pages = {MineFragment.class, HomeFindFriendFragment.class, HomeFragment.class, MessageFragment.class,
                SquareFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // isShown also requires every ancestor to be visible, so a click on a button inside a
            // hidden bar cannot pass this check.
            assertTrue("tab button " + i + " on screen", home.findViewById(buttons[i]).isShown());
            home.findViewById(buttons[i]).performClick();
            // Idling lets the show and hide transaction of the tab switch run before the current
            // tab, the selected state and the visible page are checked.
            ShadowLooper.idleMainLooper();
            assertEquals(tabs[i], home.getCurrentTab());
            assertTrue(home.findViewById(buttons[i]).isSelected());
            assertEquals(pages[i], shown(home).getClass());
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void roomListLoadMore_tellsTheListTheRoomsWereAddedAtItsEnd() {
        // The route is set up and the first reply, rooms 1 and 2, is queued before the screen
        // exists, so the first page request receives it.
        AppTestSupport.route("get_room_list_page");
        LocalServer.reply("get_room_list_page", AppTestSupport.ok("{\"data\":[{\"roomNo\":1,\"hot\":\"9\",\"tagIds\":[],\"roomTitle\":\"Room 1\"},"
                + "{\"roomNo\":2,\"hot\":\"9\",\"tagIds\":[],\"roomTitle\":\"Room 2\"}]}"));
        Bundle bundle = new Bundle();
        // Tab 1 shows HomeFragment, whose room pages sit two levels of child fragments down.
        bundle.putInt("TAB_POSITION", 1);
        HomeActivity home = start(bundle);
        VoiceRecommendFragment[] hot = new VoiceRecommendFragment[1];
        // Walks both child levels for the recommend page whose listType is "99" and waits until
        // its list has laid out both rooms. The one-element array lets the lambda hand the found
        // page back out.
        assertTrue(AppTestSupport.waitFor(() -> {
            for (Fragment room : shown(home).getChildFragmentManager().getFragments()) {
                for (Fragment page : room.getChildFragmentManager().getFragments()) {
                    if (page instanceof VoiceRecommendFragment && "99".equals(((VoiceRecommendFragment) page).listType)) {
                        hot[0] = (VoiceRecommendFragment) page;
                    }
                }
            }
            return hot[0] != null && hot[0].getView() != null
                    && ((RecyclerView) hot[0].requireView().findViewById(R.id.recyclerView_id)).getChildCount() == 2;
        }));
        RecyclerView list = hot[0].requireView().findViewById(R.id.recyclerView_id);
        // what the list is told of each change, as it lays out and animates its rows by it
        List<String> told = new ArrayList<>();
        // The observer is registered only after the first page is on screen, so it records nothing
        // but the change caused by load-more.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                told.add("changed " + positionStart + "+" + itemCount);
            }
        });

        // Rooms 3 and 4 follow the two existing rows, so the expected notice is one insertion
        // starting at position 2 for 2 items. A whole-range change notice or a full refresh would
        // leave a different record in told.
        LocalServer.reply("get_room_list_page", AppTestSupport.ok("{\"data\":[{\"roomNo\":3,\"hot\":\"9\",\"tagIds\":[],\"roomTitle\":\"Room 3\"},"
                + "{\"roomNo\":4,\"hot\":\"9\",\"tagIds\":[],\"roomTitle\":\"Room 4\"}]}"));
        ((SmartRefreshLayout) hot[0].requireView().findViewById(R.id.smartRefreshLayout_id)).autoLoadMore();
        // The wait ends at 4 items, the two first-page rooms plus the two appended ones; told is
        // read only after that.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(Collections.singletonList("inserted 2+2"), told);
    }

    @Test
    public void mineTab_showsTheSignedInUser() {
        // The user, 4242 named Ann, is signed in before the screen is built, so the mine page can
        // show that name when it is created.
        AppTestSupport.signIn(4242, "Ann");
        HomeActivity home = start(new Bundle());
        home.findViewById(R.id.rl_personal_id).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = shown(home);
        assertEquals("Ann", ((TextView) mine.requireView().findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void openedOnTheMineTab_showsTheSignedInUser() {
        // Opening straight on tab 5 covers the path where MineFragment is the first page created,
        // rather than one reached by a click.
        AppTestSupport.signIn(4242, "Ann");
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_POSITION", 5);
        HomeActivity home = start(bundle);
        Fragment mine = shown(home);
        assertTrue(mine instanceof MineFragment);
        assertEquals("Ann", ((TextView) mine.requireView().findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void mineTabSignInIcon_opensTheSignInDialogOnTheDailySignInPage() {
        AppTestSupport.signIn(4242, "Ann");
        // The dailySignIn route must exist because the dialog's page address is expected to start
        // with that route's host URL followed by a query string.
        AppTestSupport.route("dailySignIn");
        HomeActivity home = start(new Bundle());
        home.findViewById(R.id.rl_personal_id).performClick();
        ShadowLooper.idleMainLooper();
        // The signature view on the mine page is the sign-in icon. Tapping it should show
        // WebTurnTableDialog over the home screen, which must stay open rather than finish.
        shown(home).requireView().findViewById(R.id.signature).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebTurnTableDialog);
        assertTrue(dialog.isShowing());
        String page = shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(UrlUtils.getHostUrl("dailySignIn") + "?"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void messagesTab_rowsShowNamesLastMessagesAndTimes_andARowOpensItsChat() throws Exception {
        // ChatSession signs in a user whose name lookups go to batch_list_user_cache_info and
        // connects the simulated IM. The finally block disconnects it, so later tests start with
        // no connection.
        ChatSession.signIn("batch_list_user_cache_info");
        ChatSession.connectIm();
        try {
            // two users who aren't friends have written; the server names them
            ChatSession.receiveChat("7001", CustomTalkHistoryBean.createOtherTextMessage("hi from Lily").toChatMessage().jsonStr);
            ChatSession.receiveChat("7002", CustomTalkHistoryBean.createOtherTextMessage("hello from Mia").toChatMessage().jsonStr);
            // The name reply is queued after the two messages arrive but before the screen is
            // built, so the rows can show Lily and Mia instead of bare ids.
            LocalServer.reply("batch_list_user_cache_info", AppTestSupport.ok(
                    "{\"list\":[{\"uid\":\"7001\",\"userName\":\"Lily\"},{\"uid\":\"7002\",\"userName\":\"Mia\"}]}"));
            Bundle bundle = new Bundle();
            bundle.putInt("TAB_POSITION", 4);
            HomeActivity home = start(bundle);
            RecyclerView[] list = new RecyclerView[1];
            // The messages tab nests a FriendFragment whose rvMessage list holds the conversation
            // rows. The wait ends once both names appear in it.
            assertTrue(AppTestSupport.waitFor(() -> {
                for (Fragment f : shown(home).getChildFragmentManager().getFragments()) {
                    if (f instanceof FriendFragment && f.getView() != null) {
                        list[0] = f.getView().findViewById(R.id.rvMessage);
                    }
                }
                return list[0] != null && ChatSession.rowShows(list[0], "Lily") && ChatSession.rowShows(list[0], "Mia");
            }));
            View lily = null;
            // Lily's row is found by its name text rather than by an assumed position in the list.
            for (int i = 0; i < list[0].getAdapter().getItemCount(); i++) {
                View row = ChatSession.row(list[0], i);
                if ("Lily".contentEquals(((TextView) row.findViewById(R.id.tvName)).getText())) {
                    lily = row;
                }
            }
            assertEquals("hi from Lily", ((TextView) lily.findViewById(R.id.tvContent)).getText().toString());
            // Only checks that some time text is shown, since the exact value depends on when the
            // message was received.
            assertNotEquals("", ((TextView) lily.findViewById(R.id.tvTime)).getText().toString());
            assertTrue(ChatSession.rowShows(list[0], "hello from Mia"));

            // Drains the intents the screen started during setup, so the next intent taken is the
            // one produced by the row click.
            while (shadowOf(home).getNextStartedActivity() != null) {
                // what the home screen started on its own
            }
            lily.performClick();
            // The chat screen is started later than the click, so the test waits for it;
            // DATA_USER_ID must be 7001, the sender of the tapped row.
            Intent chat = AppTestSupport.waitForNextStartedActivity(home);
            assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("7001", chat.getStringExtra("DATA_USER_ID"));
        } finally {
            ChatSession.disconnectIm();
        }
    }

    @Test
    public void pushRoomLinkTappedWhileHomeIsOpen_opensThatRoom() throws Exception {
        AppTestSupport.signIn(4242, "Ann");
        // The controller is kept so the same running instance can later receive the push intent
        // through newIntent.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = controller.get();
        EventBus.getDefault().post(new RongCloudConnectedEvent()); // as the IM reports its connection
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        // Application-level starts are drained here because the push path starts its screen from
        // the application context, not from the activity.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home screen started on its own
        }

        // a contract partner's room invitation (80053) is tapped in the notification bar
        PushNotificationMessage invite = new PushNotificationMessage();
        invite.setObjectName("YT:SYSTEM");
        // The push data names room 4321, which must arrive as the DATA_ROOM_ID extra of the intent
        // that reopens the home screen.
        invite.setPushData("{\"commandId\":80053,\"room\":{\"roomNo\":4321}}");
        Intent click = new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED);
        click.putExtra(PushMessageReceiver.EXTRA_MESSAGE, invite);
        click.putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, PushType.RONG.name());
        // The receiver is called directly with the click intent that a notification tap would
        // broadcast.
        new RcPushReceiver().onReceive(app, click);
        ShadowLooper.idleMainLooper(); // the click broadcast reaches the manifest's MyClickReceiver
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4321, started.getIntExtra("DATA_ROOM_ID", -1));

        // the open home screen is single-task, so the system hands it the intent instead of making a new one
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, HomeActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent hands the intent to the running instance, as single-task mode would. The
        // screen should then start RoomActivity, leaving room 4321 as RoomNavigator's pending
        // join.
        controller.newIntent(started);
        Intent room = AppTestSupport.waitForNextStartedActivity(home);
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(4321, RoomNavigator.pendingJoinInfo.getRoomId());
    }
}
