/*
 * Tests the JavaScript bridge of DWebView by calling its _dsbridge interface object through
 * reflection, as a page would. With ChatWebHandler registered, JCNGetPublicQuery answers code 0.
 * It then pushes the result by evaluating a script that calls the page's callback stub and deletes
 * it. An unknown name answers code -1. A call from native code to the page is held until the page
 * calls _dsb.dsinit, then sent through window._handleMessageFromNative.
 */
package com.jalvetor.mutter.common.dsbridge.common.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.jsbridge.ChatWebHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/** The web pages' bridge: a page calls a native method by name and gets its answer back in its callback. */
@RunWith(RobolectricTestRunner.class)
public class DWebViewTest {

    @After
    public void tearDown() {
        // Clears the token the first test saves, since the session is shared with other tests.
        UserSessionManager.getInstance().saveToken("");
    }

    /** What the page's _dsbridge.call(method, args) does. */
    private static String pageCalls(DWebView webView, String method, String args) throws Exception {
        // Fetches the object the view added as the _dsbridge JavaScript interface, which the
        // Robolectric shadow records.
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible makes the reflective call work even when the bridge's class is not public.
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }

    @Test
    public void pageGetsPublicQueryThroughCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DWebView webView = new DWebView(activity);
        // Registers ChatWebHandler's methods on this view before the page calls one.
        new ChatWebHandler(activity, webView).registerHandler();
        // The token is saved after the handler is built yet is still expected in the callback
        // script, so the query reads it at call time.
        UserSessionManager.getInstance().saveToken("tok-web");

        // The _dscbstub field names dscb1 as the page callback that receives the result.
        String answer = pageCalls(webView, "JCNGetPublicQuery", "{\"data\":null,\"_dscbstub\":\"dscb1\"}");
        // The callback script is evaluated via the main looper, so the looper is drained before
        // the last evaluated script is read.
        ShadowLooper.idleMainLooper();

        assertEquals(0, new JSONObject(answer).getInt("code"));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("try{dscb1("));
        assertTrue(script, script.contains("tok-web"));
        assertTrue(script, script.contains("delete window.dscb1"));
    }

    @Test
    public void unknownMethodAnswersError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DWebView webView = new DWebView(activity);
        new ChatWebHandler(activity, webView).registerHandler();

        String answer = pageCalls(webView, "JCNNoSuchMethod", "{\"data\":1}");

        // An unregistered name answers -1 in the direct return value.
        assertEquals(-1, new JSONObject(answer).getInt("code"));
    }

    @Test
    public void nativeCallWaitsForPageInit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DWebView webView = new DWebView(activity);

        // Sent before the page has initialised the bridge, so nothing may be evaluated yet.
        webView.callHandler("NCJTurnBack", new Object[]{"x"});
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(webView).getLastEvaluatedJavascript());

        // The page's init call releases the held native call.
        pageCalls(webView, "_dsb.dsinit", "{}");
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window._handleMessageFromNative("));
        assertTrue(script, script.contains("NCJTurnBack"));
    }
}
