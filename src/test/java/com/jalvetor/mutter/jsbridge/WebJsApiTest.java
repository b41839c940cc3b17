/*
 * Robolectric tests that open WebViewActivity on a local-server page and act as that page by
 * invoking the call method of the _dsbridge interface object with a method name and a JSON
 * argument text. setUp builds the activity with DATA_URL, DATA_TITLE and DATA_IS_SCREEN extras,
 * then finds the DWebView in the window. Tests check the answer code (0 for handled calls, -1 for
 * an unknown method), started intents, finishing and the last evaluated script, which calls the
 * page callback named by _dscbstub; the upload test calls ChatWebHandler's native bridge directly
 * and inspects the request the local server received.
 */
package com.jalvetor.mutter.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.UploadBean;
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.DWebView;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The app's web pages call WebJsApi through the page bridge of WebViewActivity's web view
 * ({@code _dsbridge.call(method, args)}), as a page does. (com.umeng instrumented: BaseActivity calls MobclickAgent.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class WebJsApiTest {

    private WebViewActivity activity;
    private DWebView webView;

    @Before
    public void setUp() throws Exception {
        // LocalServer.start() is called again below for its return value, used as the base address
        // that the page path is appended to.
        LocalServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // The page address is the server base plus h5/page, so the web view loads from the local
        // server.
        intent.putExtra("DATA_URL", LocalServer.start() + "h5/page");
        intent.putExtra("DATA_TITLE", "Page");
        intent.putExtra("DATA_IS_SCREEN", false);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        webView = find(activity.getWindow().getDecorView());
        assertNotNull(webView);
    }

    private static DWebView find(View view) {
        if (view instanceof DWebView) return (DWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the page's {@code _dsbridge.call(method, JSON.stringify({data: data}))} does. */
    private JSONObject pageCalls(String method, Object data) throws Exception {
        return pageCalls(method, new JSONObject().put("data", data));
    }

    /** The same with the page's own argument object (data, and _dscbstub naming the page's answer function). */
    private JSONObject pageCalls(String method, JSONObject args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        assertNotNull(bridge);
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The bridge's synchronous answer is a JSON string; answers given later go to the callback
        // named by _dscbstub and are read as the last evaluated JavaScript after idling.
        String answer = (String) call.invoke(bridge, method, args.toString());
        ShadowLooper.idleMainLooper();
        return new JSONObject(answer);
    }

    @Test
    public void pageOpensAnotherWebPage() throws Exception {
        // The requested address must come back as the DATA_URL extra of the intent the activity
        // starts.
        JSONObject answer = pageCalls("JCNNavigateToWeb", "{\"url\":\"https://h5.example/next\"}");
        assertEquals(0, answer.getInt("code"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("https://h5.example/next", next.getStringExtra("DATA_URL"));
    }

    @Test
    public void pageGetsTheSignedInUsersQueryParameters() throws Exception {
        // A token is saved first so the answer can be checked for it; the result goes to callback
        // dscb7 and must hold both that token and a user_id key.
        UserSessionManager.getInstance().saveToken("tok-page");
        JSONObject args = new JSONObject().put("data", "{}").put("_dscbstub", "dscb7");
        assertEquals(0, pageCalls("JCNGetPublicQuery", args).getInt("code"));
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(script);
        assertTrue(script, script.startsWith("try{dscb7("));
        assertTrue(script, script.contains("tok-page") && script.contains("user_id"));
    }

    @Test
    public void pageClosesItsScreen() throws Exception {
        // The argument object has no data key at all; the call must still answer 0 and finish the
        // activity.
        assertEquals(0, pageCalls("JCNGoBack", new JSONObject()).getInt("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageAskingForAPageWithoutAddressOpensNothing() throws Exception {
        // An empty url is answered with 0 but starts nothing, an unknown method gets -1, and
        // neither may leave a started intent behind.
        assertEquals(0, pageCalls("JCNNavigateToWeb", "{\"url\":\"\"}").getInt("code"));
        assertEquals(-1, pageCalls("JCNNoSuchMethod", "{}").getInt("code"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    // A page going back with no argument is answered (no crash), and asking for parameters when none were passed gets its answer.
    @Test
    public void pageCallsWithNothingToPassAreAnswered() throws Exception {
        assertEquals(0, pageCalls("JCNNavigateBack", new JSONObject()).getInt("code"));
        assertEquals(0, pageCalls("JCNPreParams", new JSONObject().put("_dscbstub", "dscb9")).getInt("code"));
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(String.valueOf(script), script != null && script.startsWith("try{dscb9("));
    }

    // A page uploads a picture of the app's folders to the address it names, under the part name it names.
    @Test
    public void pageUploadsAFileToTheAddressItNames() throws Exception {
        // A three-byte file is written into the app's pictures folder, the kind of path the upload
        // is expected to accept.
        File picture = new File(AppDirs.getPicturesDir(), "page.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        UploadBean bean = new UploadBean();
        bean.setFilePaths(Collections.singletonList(picture.getPath()));
        bean.setName("file");
        bean.setUrl(LocalServer.start() + "h5/upload");
        // uploadFile is called on the native bridge with a null second argument; the multipart
        // body at h5/upload must name the part file, as set by setName.
        new ChatWebHandler(activity, webView).getNativeBridge().uploadFile(bean, null);
        assertTrue(AppTestSupport.waitForRequest("h5/upload").body.contains("name=\"file\""));
    }
}
