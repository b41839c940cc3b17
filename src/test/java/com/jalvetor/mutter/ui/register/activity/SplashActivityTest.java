/*
 * Tests the launcher screen's choices against a scripted route config endpoint, "sc/uri/all".
 * Without the agreement flag only the privacy dialog shows and nothing is requested. With it, the
 * route config is fetched and the launcher opens login when the token is blank and home when one
 * is saved. A failed fetch with nothing cached still opens login and leaves the cached route
 * version at "1". An ad row with a display time of 0 is expected not to hold up the login screen.
 * setUp starts the server and blanks the cached route version for each test.
 */
package com.jalvetor.mutter.ui.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.greendao.gen.SplashPageItemBeanDao;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.common.bean.SplashPageItemBean;
import com.jalvetor.mutter.common.dialog.SplashDialog;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.storage.HttpCache;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher: privacy dialog, route config from the server, then login or home. (com.umeng is instrumented
 * because its MobclickAgent class, called from BaseActivity.onResume, lacks the stack map frames Java 17 needs.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class SplashActivityTest {

    /**
     * A route reply with version "1" and a single route, user_self mapped to user/self.
     */
    static final String ROUTES = "{\"code\":0,\"dataInfo\":{\"ver\":\"1\",\"routers\":{\"user_self\":\"user/self\"}}}";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // With the version blanked, reading "1" afterwards in the fallback test can only mean the
        // launcher wrote it during that test.
        HttpCache.put("host_url_version", "");
    }

    @Test
    public void withoutAgreement_showsPrivacyDialogAndStartsNothing() {
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is posted to the main looper, so it is drained before the latest dialog is
        // read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SplashDialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Without agreement the route config request is never made.
        assertNull(LocalServer.request("sc/uri/all"));
    }

    @Test
    public void agreedWithoutToken_loadsRoutesAndOpensLogin() throws Exception {
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().saveToken("");
        LocalServer.reply("sc/uri/all", ROUTES);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppTestSupport.waitForNextStartedActivity(activity);
        assertNotNull(LocalServer.request("sc/uri/all"));
        assertNotNull(next);
        assertEquals(PhoneLoginActivity_Second.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void routeConfigFails_withNothingCached_usesTheBundledTableAndOpensLogin() throws Exception {
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().saveToken("");
        // Clearing the stored host rows leaves no cached routes, so the bundled table is the only
        // source left after the failed fetch.
        DatabaseManager.getInstance().getDaoSession().getHostUrlDataDao().deleteAll();
        // The reply carries code 500 and no dataInfo, so it yields no routes.
        LocalServer.reply("sc/uri/all", "{\"code\":500}");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppTestSupport.waitForNextStartedActivity(activity);
        assertNotNull(LocalServer.request("sc/uri/all"));
        assertNotNull(next);
        assertEquals(PhoneLoginActivity_Second.class.getName(), next.getComponent().getClassName());
        // The version reads "1" even though the server reply carried no version.
        assertEquals("1", HttpCache.get("host_url_version"));
    }

    @Test
    public void adWithNoDisplayTime_isSkippedAndOpensLogin() throws Exception {
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().saveToken("");
        LocalServer.reply("sc/uri/all", ROUTES);
        SplashPageItemBeanDao ads = DatabaseManager.getInstance().getDaoSession().getSplashPageItemBeanDao();
        // The third argument, 0, is the display time this test is about.
        ads.insert(new SplashPageItemBean("ad.png", "", 0));
        try {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = AppTestSupport.waitForNextStartedActivity(activity);
            assertNotNull(next);
            assertEquals(PhoneLoginActivity_Second.class.getName(), next.getComponent().getClassName());
        } finally {
            // The ad row lives in the shared database, so it is removed even when an assertion
            // fails, to keep it from reaching other tests.
            ads.deleteAll();
        }
    }

    @Test
    public void agreedWithToken_opensHome() throws Exception {
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        // A non-blank token is what sends the launcher to home instead of login; the finally block
        // blanks it again even if an assertion fails.
        UserSessionManager.getInstance().saveToken("token-1");
        LocalServer.reply("sc/uri/all", ROUTES);
        try {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = AppTestSupport.waitForNextStartedActivity(activity);
            assertNotNull(next);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            UserSessionManager.getInstance().saveToken("");
        }
    }
}
