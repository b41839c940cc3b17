/*
 * Exercises the clan square and clan search screens against the local server, each opened by
 * navigating its route from a bare host activity and building the screen from the recorded start
 * intent. What the square shows depends on the get_clan_list reply: an own clan, a rank list or
 * the no-clan block. Tests then click rows, pull to refresh, press create or tap the rank tip, and
 * check the started intent, toast, popup, adapter count or the recorded requests. Before each
 * test, setup starts the server, maps the clan list key, stores the agreement flag and sets a
 * token.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The group (clan) square, opened through its route as the home and room menus open it: one's own clan or none; clan search. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class GroupSquareActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("get_clan_list");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-clan");
    }

    /**
     * Navigates the square's route from a fresh host, checks the recorded intent targets
     * GroupSquareActivity and builds the screen from that intent so the route's extras reach it.
     */
    private Activity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/home/fragment/seekfriend/groupsquare").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupSquareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GroupSquareActivity.class, intent).setup().get();
    }

    @Test
    public void ownClan_isShown() throws Exception {
        // The manager A, 12 members and limit 50 from myClanInfo make up the manager line checked
        // below.
        LocalServer.reply("get_clan_list", "{\"code\":0,\"dataInfo\":{\"myClanInfo\":{\"clanId\":5,\"clanName\":\"Wolves\","
                + "\"clanManagerName\":\"A\",\"clanNum\":12,\"clanLimit\":50},\"clanInfoList\":[],\"applyClanList\":[],"
                + "\"clanUserLevelLimit\":3}}");
        Activity square = open();
        TextView name = square.findViewById(R.id.tvClanName);
        // The clan name is set only when the reply is handled, so the test waits on it before the
        // other checks.
        assertTrue(AppTestSupport.waitFor(() -> "Wolves".equals(name.getText().toString())));
        assertEquals("族长:A | 12/50", ((TextView) square.findViewById(R.id.tvClanManager)).getText().toString());
        assertEquals(View.GONE, square.findViewById(R.id.layoutNoClan).getVisibility());
        // Only checks that the list request carried a query.
        assertTrue(LocalServer.request("get_clan_list").query != null);
    }

    @Test
    public void rankRowTapOpensTheClansPage() throws Exception {
        // Two rank rows; tapping the second, clanId 7, must open a page whose URL starts with the
        // new_clan_detail host URL followed by ?clanId=7.
        LocalServer.reply("get_clan_list", "{\"code\":0,\"dataInfo\":{\"clanInfoList\":[{\"clanId\":6,\"clanName\":\"Bears\"},"
                + "{\"clanId\":7,\"clanName\":\"Owls\"}],\"applyClanList\":[],\"clanUserLevelLimit\":3}}");
        RecyclerView list = open().findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).performClick();
        // The page started by the row is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getStringExtra("DATA_URL").startsWith(UrlUtils.getHostUrl("new_clan_detail") + "?clanId=7"));
    }

    @Test
    public void rankListPulledDown_stopsRefreshingWhenTheListComes() throws Exception {
        LocalServer.reply("get_clan_list", "{\"code\":0,\"dataInfo\":{\"clanInfoList\":[{\"clanId\":6,\"clanName\":\"Bears\"}],"
                + "\"applyClanList\":[],\"clanUserLevelLimit\":3}}");
        Activity square = open();
        RecyclerView list = square.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 1));
        SmartRefreshLayout refresh = square.findViewById(R.id.mRefreshLayout);
        // autoRefresh starts the pull-down refresh without a gesture.
        refresh.autoRefresh();
        // The weekly page's second request is sent while refreshing; its reply may end the refresh within the same
        // looper round. The screen's own request (rankType=0) may come before or after the page's first one.
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.requests().stream()
                .filter(request -> request.path.equals("get_clan_list") && request.query.contains("rankType=1")).count() == 2));
        // The refresh must end, with the state back to None, once its replies are handled, and the
        // single row stays.
        assertTrue(AppTestSupport.waitFor(() -> refresh.getState() == RefreshState.None));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void rankListPulledDown_stopsRefreshingWhenTheRequestFails() throws Exception {
        LocalServer.reply("get_clan_list", "{\"code\":0,\"dataInfo\":{\"clanInfoList\":[{\"clanId\":6,\"clanName\":\"Bears\"}],"
                + "\"applyClanList\":[],\"clanUserLevelLimit\":3}}");
        Activity square = open();
        RecyclerView list = square.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 1));
        // The reply is swapped to a 500 error after the first load, so only the requests sent by
        // the refresh fail.
        LocalServer.reply("get_clan_list", AppTestSupport.error(500));
        SmartRefreshLayout refresh = square.findViewById(R.id.mRefreshLayout);
        refresh.autoRefresh();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.requests().stream()
                .filter(request -> request.path.equals("get_clan_list") && request.query.contains("rankType=1")).count() == 2));
        // A failed refresh must also bring the state back to None.
        assertTrue(AppTestSupport.waitFor(() -> refresh.getState() == RefreshState.None));
        // the rows already listed stay
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void searchGroup_listsTheClansFound() throws Exception {
        // search_clan is mapped here only, on top of the key mapped in setUp.
        AppTestSupport.route("search_clan");
        LocalServer.reply("search_clan", "{\"code\":0,\"dataInfo\":{\"totalNum\":2,\"clanInfoList\":["
                + "{\"clanId\":5,\"clanName\":\"Wolves\"},{\"clanId\":6,\"clanName\":\"Wolf pack\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/home/fragment/seekfriend/searchgroup").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchGroupActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchGroupActivity.class, intent).setup().get();
        EditText key = search.findViewById(R.id.etSearchKey);
        key.setText("wolf");
        // The search action on the field runs the search the way the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rvSearchlist);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The typed key wolf is sent first in the query, as clanIdOrName.
        assertTrue(LocalServer.request("search_clan").query.startsWith("clanIdOrName=wolf"));
    }

    @Test
    public void noClan_showsTheNoClanBlock() throws Exception {
        // The reply has no myClanInfo and empty lists.
        LocalServer.reply("get_clan_list", "{\"code\":0,\"dataInfo\":{\"clanInfoList\":[],\"applyClanList\":[],\"clanUserLevelLimit\":3}}");
        Activity square = open();
        // The own-clan block starts gone; only the reply shows the no-clan block.
        View noClan = square.findViewById(R.id.layoutNoClan);
        assertTrue(AppTestSupport.waitFor(() -> noClan.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, square.findViewById(R.id.layoutMyClan).getVisibility());
    }

    /** Signs in a user of this level and opens the square of a user in no clan (clans need level 3). */
    private View openWithoutClan(int userLevel) throws Exception {
        // The level is set on the user before signing in, so the square sees it when it opens; the
        // reply's level limit is 3.
        User user = AppTestSupport.user(1001, "user1001");
        user.userLevel = userLevel;
        AppTestSupport.signIn(user);
        LocalServer.reply("get_clan_list", "{\"code\":0,\"dataInfo\":{\"clanInfoList\":[],\"applyClanList\":[],\"clanUserLevelLimit\":3}}");
        Activity square = open();
        View noClan = square.findViewById(R.id.layoutNoClan);
        assertTrue(AppTestSupport.waitFor(() -> noClan.getVisibility() == View.VISIBLE));
        return noClan;
    }

    @Test
    public void createButtonOpensCreateGroup() throws Exception {
        // Level 5 is above the reply's limit of 3, so clicking the block starts
        // CreateGroupActivity; idle lets pending work finish before the start is read.
        openWithoutClan(5).performClick();
        AppTestSupport.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void createButtonBelowTheLevelLimitOnlyTells() throws Exception {
        // Level 2 is below the limit of 3, so the click only shows the toast checked here and
        // starts nothing.
        openWithoutClan(2).performClick();
        AppTestSupport.idle();
        assertEquals("用户等级达到10后才可创建", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rankTipTapShowsTheRankRules() throws Exception {
        // The tip is looked up from the root view, because findViewById on the block searches only
        // the block's own children.
        View tip = openWithoutClan(5).getRootView().findViewById(R.id.ivRankTip);
        tip.performClick();
        AppTestSupport.idle();
        // The popup the tip opens is read as the application shadow's latest popup window; its
        // info text must start with the expected heading.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        TextView info = popup.getContentView().findViewById(R.id.info);
        assertTrue(info.getText().toString().startsWith("周榜"));
    }
}
