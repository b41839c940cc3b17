/*
 * Tests the NanApplication that Robolectric creates from the manifest. It covers the static
 * instance, context and start time the application sets. It covers ActivityTracker following
 * activity lifecycles. It checks that the device id is added to requests only after the privacy
 * agreement. It checks that a regained network connection triggers a user/self request. The
 * host-url keys and token set here are removed in tearDown.
 */
package com.jalvetor.mutter.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The Application the manifest names: start-up, the activity tracker, and the SDK start after the privacy agreement. */
@RunWith(RobolectricTestRunner.class)
public class NanApplicationTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @After
    public void tearDown() {
        UrlUtils.hostUrls.remove("login_time");
        UrlUtils.hostUrls.remove("user_self");
        UserSessionManager.getInstance().saveToken("");
    }

    @Test
    public void manifestApplicationSetsUpStaticContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NanApplication);
        assertSame(RuntimeEnvironment.getApplication(), NanApplication.getInstance());
        assertNotNull(NanApplication.appContext);
        // appStartTime must have been set during start-up, so it is above zero.
        assertTrue(NanApplication.appStartTime > 0);
    }

    @Test
    public void activityTrackerFollowsTheStack() {
        // Two plain activities are built in order, and the tracker should report the later one as
        // current.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ActivityTracker tracker = ActivityTracker.getInstance();
        assertSame(second.get(), tracker.getCurrentActivity());
        assertTrue(tracker.isForeground());

        // Destroying the top activity makes the earlier one current again.
        second.pause().stop().destroy();
        assertSame(first.get(), tracker.getCurrentActivity());

        first.pause().stop().destroy();
        // Once destroyed, the first activity must no longer be in the tracker's list.
        assertFalse(ActivityTracker.getActivities().contains(first.get()));
    }

    @Test
    public void privacyAgreementStartsSdksAndDeviceIds() throws Exception {
        // With imeiEnabled off, the test expects the _imei field to carry the ANDROID_ID value set
        // just below.
        ChannelUtils.imeiEnabled = false;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        UrlUtils.putHostUrls(Collections.singletonMap("login_time", "user/login/time"));
        UserSessionManager.getInstance().saveToken("tok");

        ServerApi.updateLoginTime(1);
        AppTestSupport.waitForRequest("user/login/time");
        // Before agreement, the device id must not appear anywhere in the query.
        assertFalse(LocalServer.request("user/login/time").query.contains("a1b2c3"));

        // What the splash screen runs once the user agrees.
        NanApplication.getInstance().initSdks();
        // onPrivacyAgreed is expected to set ChannelUtils.privacyAgreed.
        NanApplication.getInstance().onPrivacyAgreed();
        assertTrue(ChannelUtils.privacyAgreed);

        // LocalServer.start() runs again before the second call, so the request read next is the
        // one sent after agreement.
        LocalServer.start();
        ServerApi.updateLoginTime(1);
        AppTestSupport.waitForRequest("user/login/time");
        // After agreement, the same call is expected to carry the device id as _imei.
        assertTrue(LocalServer.request("user/login/time").query.contains("_imei=a1b2c3"));
    }

    @Test
    @Config(instrumentedPackages = "com.umeng")
    public void regainedConnectionRefreshesSession() throws Exception {
        UrlUtils.putHostUrls(Collections.singletonMap("user_self", "user/self"));
        // user/self is scripted with code 1001; the test only checks that the request is made.
        LocalServer.reply("user/self", "{\"code\":1001}");
        // Signs out and drains the main looper, so logout's posted work is done before the network
        // callbacks fire.
        UserSessionManager.getInstance().logout(false);
        ShadowLooper.idleMainLooper();
        LocalServer.start();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Calls onAvailable on every network callback registered with the connectivity manager, as
        // the system does when a network comes back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }

        // Waiting for a user/self request is the test's only check.
        AppTestSupport.waitForRequest("user/self");
    }
}
