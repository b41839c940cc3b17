/*
 * Tests the web-view screens by calling RoomNavigator's open methods from a plain host activity,
 * building the activity each call queued, and reading the last URL its web_view loaded.
 * openStarted checks the queued intent's target class, so each test also checks which screen a
 * navigation call chooses. The config test loops over three mode strings, each matched by position
 * to a transition screen, then opens the transparent page. Pure pages on the local server's host
 * load with parameters appended after a question mark, while a page on another host loads
 * unchanged. The pay screen is built from an explicit intent with its extras instead.
 */
package com.jalvetor.mutter.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebConfigInfo;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The web-view screens, opened the way RoomNavigator and the wallet open them: each loads the page it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class WebViewActivitiesTest {

    private String base;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        base = LocalServer.start();
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-web");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts what the program asked to start and returns the page its web view loaded. */
    private String openStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        // Idling lets a page load posted after setup happen before the last loaded URL is read.
        ShadowLooper.idleMainLooper();
        WebView web = activity.findViewById(R.id.web_view);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void webPage_loadsTheUrl() {
        String url = base + "h5/rules.html";
        RoomNavigator.openWebPage(host, url, "Rules");
        assertEquals(url, openStarted(WebViewActivity.class));
    }

    @Test
    public void configuredModes_openTheirTransitionScreens() {
        // modes and screens are parallel arrays: bottomToTop goes with
        // WebViewTransBottomToTopActivity, rightToLeft with the right-to-left screen, and none
        // with the no-animation screen.
        String[] modes = {"bottomToTop", "rightToLeft", "none"};
        Class<?>[] screens = {WebViewTransBottomToTopActivity.class, WebViewTransRightToLeftActivity.class,
                WebViewTransNoAnimActivity.class};
        for (int i = 0; i < modes.length; i++) {
            String url = base + "h5/" + modes[i] + ".html";
            WebConfigInfo config = new WebConfigInfo();
            config.setMode(modes[i]);
            // openStarted takes this call's intent before the next pass queues another, so each
            // check sees only the screen for its own mode.
            RoomNavigator.openWebPageWithConfig(host, url, "", true, false, config);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            assertEquals(url, openStarted(screen));
        }
        String url = base + "h5/bar.html";
        RoomNavigator.openTransparentWebPage(host, url);
        assertEquals(url, openStarted(WebViewTransparentActivity.class));
    }

    @Test
    public void pureWebPage_loadsTheUrlWithCommonParams() {
        String url = base + "h5/agreement.html";
        RoomNavigator.openPureWeb(host, url, "Agreement");
        String loaded = openStarted(PureWebViewActivity.class);
        // Only the presence of a query string after the URL is checked, not the parameters it
        // holds.
        assertTrue(loaded, loaded.startsWith(url + "?"));
    }

    @Test
    public void pureWebPage_onAnotherHostLoadsWithoutTheSession() {
        String url = "https://h5.example/agreement.html";
        RoomNavigator.openPureWeb(host, url, "Agreement");
        // For a host other than the local server's, the loaded URL must equal the given one
        // exactly, with nothing appended.
        assertEquals(url, openStarted(PureWebViewActivity.class));
    }

    @Test
    public void payPage_loadsTheWalletUrl() {
        String url = base + "h5/pay.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShanDePayWebViewActivity.class)
                .putExtra("DATA_URL", url).putExtra("DATA_TITLE", "wallet").putExtra("DATA_IS_SCREEN", false);
        Activity activity = Robolectric.buildActivity(ShanDePayWebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // startsWith allows the pay screen to add to the wallet URL; only the given URL as a
        // prefix is checked.
        assertTrue(loaded, loaded.startsWith(url));
    }
}
