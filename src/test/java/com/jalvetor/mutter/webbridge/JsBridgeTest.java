/*
 * Exercises JsBridge as the page sees it. setUp starts LocalServer, routes immortal_user_profile,
 * and adds a JsBridge to a WebView under the name WebViewJavascriptBridge, with a listener that
 * counts close calls. pageInvokes calls the bridge's invoke method by reflection, and awaitScript
 * waits for the JavaScript the bridge evaluates in the web view. The tests check that script for
 * the callback name and the reply's content.
 */
package com.jalvetor.mutter.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/**
 * The immortal game's page calls the app through window.WebViewJavascriptBridge, which ImmortalGameBlock adds to
 * its web view; answers go back as javascript:callback(...).
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private Activity activity;
    private WebView webView;
    /**
     * A one-element array, so the anonymous listener can increment it; pageClosesTheGame reads it.
     */
    private final int[] closed = {0};

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("immortal_user_profile");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        JsBridge bridge = new JsBridge(activity, webView, new JsBridge.PageListener() {
            @Override
            public void onClose() {
                closed[0]++;
            }

            @Override
            public void onHide() {
            }
        });
        webView.addJavascriptInterface(bridge, "WebViewJavascriptBridge");
    }

    /** window.WebViewJavascriptBridge.invoke(...) from the page. */
    private void pageInvokes(Object... args) throws Exception {
        // The interface is looked up through the WebView's shadow, as the page would reach it. The
        // invoke overload chosen takes one String per argument: four for getUserProfile, two for
        // closeWebview.
        Object bridge = shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method invoke = bridge.getClass().getMethod("invoke", types);
        invoke.invoke(bridge, args);
    }

    private String awaitScript() {
        // waitFor's result is not checked here; if no script comes within the 20 s limit, this
        // returns null and the tests' assertNotNull fails.
        AppTestSupport.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void userProfileComesBackToThePageCallback() throws Exception {
        LocalServer.reply("immortal_user_profile", "{\"code\":0,\"dataInfo\":{\"nickName\":\"Ann\",\"level\":3}}");
        pageInvokes("user", "getUserProfile", "{}", "onProfile");
        String js = awaitScript();
        assertNotNull(js);
        assertTrue(js, js.startsWith("javascript:onProfile("));
        assertTrue(js, js.contains("Ann"));
        // The code reaches the page as the string "0" inside an escaped JSON string, hence the
        // backslash-quoted match.
        assertTrue(js, js.contains("\\\"code\\\":\\\"0\\\""));
        assertNotNull(LocalServer.request("immortal_user_profile"));
    }

    @Test
    public void serverRefusalGoesBackAsTheErrorCode() throws Exception {
        LocalServer.reply("immortal_user_profile", "{\"code\":4003}");
        pageInvokes("user", "getUserProfile", "{}", "onProfile");
        String js = awaitScript();
        assertNotNull(js);
        assertTrue(js, js.startsWith("javascript:onProfile("));
        assertTrue(js, js.contains("4003"));
    }

    @Test
    public void pageClosesTheGame() throws Exception {
        pageInvokes("operate", "closeWebview");
        // Runs the main looper before counting; closeWebview must call onClose exactly once.
        ShadowLooper.idleMainLooper();
        assertEquals(1, closed[0]);
    }
}
