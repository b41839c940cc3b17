/*
 * Routes links through the LinkRouter singleton from a live host Activity and reads back the
 * Intent it started. Plain web links and the app/web path both open WebViewActivity. app/profile
 * opens PersonalCenterActivity with its values packed in a route_data Bundle. A scheme the router
 * does not recognise starts nothing. handleLaunchRouter is the launch-time entry: without a token
 * it sends the user through SplashActivity and keeps the link as the pending router.
 */
package com.jalvetor.mutter.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Links from banners, pushes and pages: each opens the screen it names with the link's parameters. */
@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the next activity the host started, or returns null when there is none; each call
     * consumes one.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void webLinkOpensWebView() {
        LinkRouter.INSTANCE.route(host, "https://example.invalid/page?a=1");

        Intent intent = next();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.invalid/page?a=1", intent.getStringExtra("DATA_URL"));
    }

    @Test
    public void appWebPathPassesTitleAndScreenFlag() {
        // The url parameter is percent-encoded in the link and arrives decoded in DATA_URL.
        LinkRouter.INSTANCE.route(host, "banchang://com.banchang.router/app/web?url=https%3A%2F%2Fexample.invalid%2Fh5&title=Help");

        Intent intent = next();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.invalid/h5", intent.getStringExtra("DATA_URL"));
        assertEquals("Help", intent.getStringExtra("DATA_TITLE"));
        assertTrue(intent.getBooleanExtra("DATA_IS_SCREEN", false));
    }

    @Test
    public void profileLinkOpensOtherUsersProfile() {
        LinkRouter.INSTANCE.route(host, "banchang://com.banchang.router/app/profile?userId=77&newType=gift");

        Intent intent = next();
        assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
        // userId travels as the string "77", newType "gift" becomes the int 3, and the page type
        // is 11536.
        Bundle data = intent.getBundleExtra("route_data");
        assertEquals("77", data.getString("DATA_USER_ID"));
        assertEquals(11536, data.getInt("DATA_PAGE_TYPE"));
        assertEquals(3, data.getInt("TAB_NEW_TYPE"));
    }

    @Test
    public void unknownSchemeOpensNothing() {
        LinkRouter.INSTANCE.route(host, "other://com.banchang.router/app/profile?userId=77");

        assertNull(next());
    }

    @Test
    public void launchLinkWithoutLoginGoesThroughSplashAndIsKept() {
        // An empty token means the user is not signed in, which is what sends the launch link
        // through SplashActivity.
        UserSessionManager.getInstance().saveToken("");
        String link = "banchang://com.banchang.router/app/search";

        LinkRouter.INSTANCE.handleLaunchRouter(host, link);

        Intent intent = next();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("IS_PUSH", false));
        // The link is kept on the router rather than carried in the intent, as the absent SCHEME
        // extra shows.
        assertEquals(link, LinkRouter.INSTANCE.getPendingRouter());
        assertFalse(intent.hasExtra("SCHEME"));
    }
}
