/*
 * Robolectric tests of CaptchaDialog. show() builds a plain activity, opens the dialog with a
 * callback that stores ticket and randStr into result, and idles so the web view and its jsBridge
 * interface exist. pageAnswers finds that web view, looks up getData on the object registered as
 * jsBridge and invokes it with the page's JSON. A ret of 0 must pass ticket and randstr to the
 * callback and close; any other ret tested here shows errorCode and errorMessage in a toast and
 * closes without calling back.
 */
package com.jalvetor.mutter.login.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.jalvetor.coolcp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The login captcha page answers through window.jsBridge.getData(json), which the dialog adds to its web view. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {

    /**
     * Index 0 holds the ticket and 1 the randStr; both stay null unless the dialog calls back,
     * which the failure test relies on.
     */
    private final String[] result = new String[2];

    private CaptchaDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptchaDialog dialog = new CaptchaDialog(activity, (ticket, randStr) -> {
            result[0] = ticket;
            result[1] = randStr;
            return null;
        });
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static void pageAnswers(CaptchaDialog dialog, String json) throws Exception {
        WebView webView = dialog.findViewById(R.id.webView);
        assertNotNull(webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("jsBridge");
        Method getData = bridge.getClass().getMethod("getData", String.class);
        getData.invoke(bridge, json);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void solvedCaptchaHandsTicketAndRandStrToTheLoginAndCloses() throws Exception {
        CaptchaDialog dialog = show();
        pageAnswers(dialog, "{\"ret\":0,\"ticket\":\"t-1\",\"randstr\":\"r-1\"}");
        assertEquals("t-1", result[0]);
        assertEquals("r-1", result[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedCaptchaShowsTheErrorAndClosesWithoutLogin() throws Exception {
        CaptchaDialog dialog = show();
        pageAnswers(dialog, "{\"ret\":1,\"errorCode\":9,\"errorMessage\":\"busy\"}");
        assertEquals(null, result[0]);
        // The toast joins errorCode and errorMessage with a full-width colon: 9 and busy give
        // 9：busy.
        assertEquals("9：busy", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
