/*
 * Tests the interceptor's handling of server codes by answering one real call,
 * ServiceApi.initResource, with chosen JSON. Each test then checks the side effects that follow:
 * started activities, dialogs, toasts and the stored token. callWithReply is the single path every
 * test takes, and it returns the ApiException the observer got, so each reply here is expected to
 * end in onError. Tests that expect a dialog first build a foreground Activity, then find the
 * dialog through ShadowDialog.
 */
package com.jalvetor.mutter.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The server's session codes in any reply: an expired login signs the user out. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.umeng")
public class ResponseCodeInterceptorTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Points the init_resource key at a path the local server answers, so initResource
        // receives the JSON given to LocalServer.reply.
        UrlUtils.putHostUrls(Collections.singletonMap("init_resource", "sc/init/resource"));
    }

    @After
    public void tearDown() {
        // Removing the key and clearing the token keeps this shared static state from leaking into
        // later tests.
        UrlUtils.hostUrls.remove("init_resource");
        UserSessionManager.getInstance().saveToken("");
    }

    private static ApiException callWithReply(String json) throws InterruptedException {
        LocalServer.reply("sc/init/resource", json);
        AtomicReference<ApiException> error = new AtomicReference<>();
        ServiceApi.initResource(new ApiObserver<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean bean) {
            }

            @Override
            public void onError(ApiException e) {
                error.set(e);
            }
        });
        // The test thread blocks until the observer fires. The main looper is idled afterwards so
        // that work the interceptor posted there, such as a dialog or an activity start, has run
        // before the caller asserts.
        AppTestSupport.waitUntil("the error reached the caller", () -> error.get() != null);
        ShadowLooper.idleMainLooper();
        return error.get();
    }

    @Test
    public void expiredLoginWithoutTokenGoesToLogin() throws Exception {
        // With no token, code 99 goes straight to the login screen and no dialog is shown.
        UserSessionManager.getInstance().saveToken("");

        // The code from the reply body is kept on the exception, so 99 reaches the observer
        // unchanged.
        assertEquals(99, callWithReply("{\"code\":99}").getCode());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhoneLoginActivity_Second.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredLoginWithTokenShowsDialogThatSignsOut() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        UserSessionManager.getInstance().saveToken("tok-old");

        callWithReply("{\"code\":99}");

        // Both the in-memory session and the stored user_token preference are already empty here,
        // before the dialog's confirm button is clicked.
        assertFalse(UserSessionManager.getInstance().hasToken());
        assertEquals("", SpHelper.getInstance().getString("user_token"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.jalvetor.mutter.common.dialog.CancelFollowDialog);
        assertTrue(dialog.isShowing());

        // Confirming closes the dialog and starts the login screen from the application context,
        // which is where the next started activity is read.
        dialog.findViewById(com.jalvetor.coolcp.R.id.tv_confirm_id).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity_Second.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void notice700ShowsServerMessageAsToast() throws Exception {
        callWithReply("{\"code\":700,\"retMsg\":\"slow down\"}");
        // Advancing the main looper's clock by 10 ms also runs tasks posted with a short delay,
        // and the toast check relies on them having run.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals("slow down", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomBanWithDurationShowsRemainingTime() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();

        // Read as milliseconds, 120000 is 120 seconds, i.e. two minutes, which is the "2分钟" text
        // the dialog is searched for.
        callWithReply("{\"code\":40032,\"dataInfo\":120000}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.jalvetor.mutter.common.dialog.CancelFollowDialog);
        assertTrue(dialog.isShowing());
        android.widget.TextView text = findText(dialog.getWindow().getDecorView(), "2分钟");
        assertNotNull(text);
    }

    @Test
    public void serverDialog701ShowsContentAndRoutesItsButton() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // dialogBlocked is static, so it is reset first. The interceptor sets it while the 701
        // dialog is up and clears it once the action button is used.
        ResponseCodeInterceptor.dialogBlocked = false;

        callWithReply("{\"code\":701,\"extObject\":{\"title\":\"Notice\",\"content\":\"Verify first\","
                + "\"actions\":[{\"text\":\"Go\",\"href\":\"https://example.invalid/verify\"}]}}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.jalvetor.mutter.common.dialog.ConfirmCodeDialog);
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Verify first"));
        assertTrue(ResponseCodeInterceptor.dialogBlocked);

        // The action button opens WebViewActivity from the foreground screen, passing the action's
        // href as DATA_URL.
        dialog.findViewById(com.jalvetor.coolcp.R.id.tv_save_info_2).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertFalse(ResponseCodeInterceptor.dialogBlocked);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.jalvetor.mutter.ui.home.activity.WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.invalid/verify", next.getStringExtra("DATA_URL"));
    }

    /**
     * Depth-first search that returns the first TextView whose text contains part, or null when
     * none does; the dialogs' texts are found by content here, not by id.
     */
    private static android.widget.TextView findText(android.view.View view, String part) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(part)) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
