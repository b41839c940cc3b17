/*
 * Robolectric tests start the remaining profile screens (blacklist, follow lists, official
 * helpers, guild complaint, intimacy and browsing lists, user dynamics) and check the first
 * request each sends or the first state each shows. setUp starts LocalServer and signs in user
 * 1001, and that id decides whether a user dynamics page counts as the signed-in user's own.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile's other screens: blacklist, follow lists, official helpers, guild complaint, relations without intimacy. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class ProfileScreensTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    /**
     * Joins the query string and the body with & so a parameter can be searched for whether it
     * travels in the URL or in the form body.
     */
    private static String params(LocalServer.Request request) {
        return request.query + "&" + request.body;
    }

    @Test
    public void blacklistOpensFromTheSettings() throws Exception {
        SettingActivity settings = ScreenStarter.start(SettingActivity.class);
        settings.findViewById(R.id.blacklist).performClick();
        // Passes if the blacklist row starts BlackListUserPerActivity; startNext fails otherwise.
        ScreenStarter.startNext(BlackListUserPerActivity.class);
    }

    @Test
    public void followListsOfAnotherUserAskForThatUsersLists() throws Exception {
        String path = AppTestSupport.serve("other_subscribe_list", "[]");
        // Starts the follow lists for user 2002 from a bare host activity; startNext then takes
        // that intent.
        FocusActivity.Starter.startWithOther(ScreenStarter.host(), 1, 2002, "other");
        ScreenStarter.startNext(FocusActivity.class);
        // Passes once a request to the list path carries 2002, so the lists asked for are user
        // 2002's and not the signed-in user's.
        AppTestSupport.waitForRequestWith(path, "2002");
    }

    @Test
    public void helperListsTheOfficialAccounts() throws Exception {
        AppTestSupport.serve("official_account", "[{\"uid\":5,\"userName\":\"official\"}]");
        HelperActivity activity = ScreenStarter.start(HelperActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The one-entry reply must yield exactly one row; it is polled because the list fills
        // after the reply.
        AppTestSupport.waitUntil("one official account", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void guildComplaintAsksForTheComplaintStatus() throws Exception {
        String path = AppTestSupport.serve("apply_quit_guild_info", "{}");
        ScreenStarter.start(GuildComplainActivity.class);
        // Waiting on the path is the whole check: the screen must ask for the status by itself
        // when it starts.
        AppTestSupport.waitForRequest(path);
    }

    @Test
    public void usersWithoutIntimacyAreAskedFor() throws Exception {
        String path = AppTestSupport.serve("getFriendIntimacyInfo", "[]");
        ScreenStarter.start(NoIntimacyUsersActivity.class);
        // Likewise, the screen must request the intimacy info on start without any tap.
        AppTestSupport.waitForRequest(path);
    }

    @Test
    public void recentlyBrowsedWithoutItsTypeCloses() throws Exception {
        RecentlyBrowsePerActivity activity = ScreenStarter.start(RecentlyBrowsePerActivity.class);
        // Started with no type extra, the screen is already finishing when setup returns.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userDynamicsOfTheSignedInUserOfferPublishing() throws Exception {
        // 1001 is the signed-in user's id, so the publish button must be visible.
        UserDynamicActivity own = ScreenStarter.start(ScreenStarter.intent(UserDynamicActivity.class).putExtra("user_dynamic_user_id", "1001"));
        assertEquals(android.view.View.VISIBLE, own.findViewById(R.id.ivToolbarPublish).getVisibility());
    }

    @Test
    public void userDynamicsOfAnotherUserOfferNoPublishing() throws Exception {
        UserDynamicActivity other = ScreenStarter.start(ScreenStarter.intent(UserDynamicActivity.class).putExtra("user_dynamic_user_id", "2002"));
        // Any visibility other than VISIBLE passes, so GONE and INVISIBLE both count.
        assertTrue(other.findViewById(R.id.ivToolbarPublish).getVisibility() != android.view.View.VISIBLE);
    }
}
