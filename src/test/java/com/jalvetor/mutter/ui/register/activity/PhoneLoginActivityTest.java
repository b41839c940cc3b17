/*
 * Tests the phone login screen against a scripted local server: code request, code entry, then the
 * next screen. requestCode types the number, ticks the agreement, taps login and waits for the
 * pager to reach the code page. Typing the code then sends the login, whose reply and the
 * following user-self reply decide whether home or register opens, or whether the screen stays
 * put. The other tests cover a captcha challenge, answered by calling the WebView bridge by hand,
 * and the one-click login path. setUp and tearDown blank the saved token so no test starts or ends
 * signed in.
 */
package com.jalvetor.mutter.ui.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.login.dialog.CaptchaDialog;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The login screen (no token): phone number, then the SMS code, then home; one-click login is not signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class PhoneLoginActivityTest {

    /**
     * Used both to type the number and to check that the same number reached the code and login
     * requests.
     */
    static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("login_mobile_bind_code", "login_third", "user_self");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        // The wrong-code test relies on this blank token: it checks the token is still "" after a
        // failed login.
        UserSessionManager.getInstance().saveToken("");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
    }

    /**
     * Builds and starts the screen through setup; the intent names its component under the app
     * package, as a normal launch would.
     */
    private PhoneLoginActivity_Second start() {
        return Robolectric.buildActivity(PhoneLoginActivity_Second.class,
                new Intent().setClassName("com.jalvetor.coolcp", PhoneLoginActivity_Second.class.getName())).setup().get();
    }

    /** Types the number, ticks the agreement and taps "get code": the code request goes out, the code page shows. */
    private void requestCode(PhoneLoginActivity_Second activity) throws Exception {
        ((EditText) activity.findViewById(R.id.et_mobile_id)).setText(PHONE);
        activity.findViewById(cn.smssdk.R.id.checkbox).performClick();
        activity.findViewById(R.id.loginLayout).performClick();
        ViewPager pager = activity.findViewById(R.id.viewpager_id);
        assertTrue(AppTestSupport.waitFor(() -> pager.getCurrentItem() == 1));
    }

    @Test
    public void phoneAndCode_storeTokenAndOpenHome() throws Exception {
        LocalServer.reply("login_mobile_bind_code", "{\"code\":0,\"dataInfo\":{\"useChannel\":1,\"isInternal\":false}}");
        LocalServer.reply("login_third", "{\"code\":0,\"dataInfo\":{\"tk\":\"tok-42\"}}");
        LocalServer.reply("user_self", "{\"code\":0,\"dataInfo\":{\"uid\":1001,\"nickname\":\"Ann\",\"sex\":2}}");
        PhoneLoginActivity_Second activity = start();
        requestCode(activity);
        // The code request is form encoded, so the number appears as a "phone=" field in its body.
        assertTrue(LocalServer.request("login_mobile_bind_code").body.contains("phone=" + PHONE));

        ((EditText) activity.findViewById(R.id.et_code_1_id)).setText("1234");
        // peekNextStartedActivity polls without taking the intent, so the following
        // getNextStartedActivity can still return it.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String login = LocalServer.request("login_third").body;
        assertTrue(login, login.contains("1234") && login.contains(PHONE));
        // The token comes from the login reply and the uid 1001 from the user-self reply, so both
        // requests must have run.
        assertEquals("tok-42", SpHelper.getInstance().getString("user_token"));
        assertEquals(1001, UserSessionManager.getInstance().getUid());
    }

    @Test
    public void newUser_opensRegisterWithTheToken() throws Exception {
        LocalServer.reply("login_mobile_bind_code", "{\"code\":0,\"dataInfo\":{\"useChannel\":1,\"isInternal\":false}}");
        LocalServer.reply("login_third", "{\"code\":0,\"dataInfo\":{\"tk\":\"tok-new\"}}");
        // Code 20002 sends a new user to register, and the daziLoginSwitch value 1 is expected to
        // travel in the route bundle as DATA_LOGIN_DAZI.
        LocalServer.reply("user_self", "{\"code\":20002,\"dataInfo\":{\"daziLoginSwitch\":1}}");
        PhoneLoginActivity_Second activity = start();
        requestCode(activity);
        ((EditText) activity.findViewById(R.id.et_code_1_id)).setText("5678");
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        Bundle route = next.getBundleExtra("route_data");
        // The register screen gets the token from the login reply inside a TokenBean under
        // DATA_TOKEN_BEAN.
        assertEquals("tok-new", ((TokenBean) route.getSerializable("DATA_TOKEN_BEAN")).tk);
        assertEquals(1, route.getInt("DATA_LOGIN_DAZI"));
    }

    @Test
    public void wrongCode_staysOnCodePage() throws Exception {
        LocalServer.reply("login_mobile_bind_code", "{\"code\":0,\"dataInfo\":{\"useChannel\":1,\"isInternal\":false}}");
        // The login reply has code 10022 and no dataInfo, and user_self is not scripted at all.
        LocalServer.reply("login_third", "{\"code\":10022}");
        PhoneLoginActivity_Second activity = start();
        requestCode(activity);
        ((EditText) activity.findViewById(R.id.et_code_1_id)).setText("0000");
        // Waiting for the login request first makes sure the error toast checked next comes from
        // the login reply, not from an earlier step.
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("login_third") != null));
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.input_verification_code_error))));
        // No screen was started and the token stays the blank one set in setUp.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", UserSessionManager.getInstance().getToken());
    }

    @Test
    public void captchaAsked_pageVerifies_andTheCodeRequestGoesAgainWithItsTicket() throws Exception {
        // The first code request is answered with 10034, and the test expects that to open a
        // CaptchaDialog instead of the code page.
        LocalServer.reply("login_mobile_bind_code", "{\"code\":10034}");
        PhoneLoginActivity_Second activity = start();
        ((EditText) activity.findViewById(R.id.et_mobile_id)).setText(PHONE);
        activity.findViewById(cn.smssdk.R.id.checkbox).performClick();
        activity.findViewById(R.id.loginLayout).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog));
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        String html;
        // The WebView loads a page from the app assets; dropping the leading "/android_asset/"
        // from the URL path gives the asset name, for example "/android_asset/a/b.html" becomes
        // "a/b.html".
        try (InputStream in = activity.getAssets().open(url.getPath().replaceFirst("^/android_asset/", ""))) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Checking that the page calls jsBridge.getData ties the hand-made bridge call below to
        // what the real page does.
        assertTrue(html, html.contains("jsBridge.getData("));

        // Robolectric runs no page script: the page's verify button hands its result to the bridge as below.
        LocalServer.reply("login_mobile_bind_code", "{\"code\":0,\"dataInfo\":{\"useChannel\":1,\"isInternal\":false}}");
        // The success reply for the retried code request is set just before this, so the request
        // the bridge call triggers succeeds; getData is reached by reflection, so the test needs
        // no compile-time reference to the bridge class.
        Object bridge = shadowOf(page).getJavascriptInterface("jsBridge");
        bridge.getClass().getMethod("getData", String.class).invoke(bridge, "{\"ret\":0,\"ticket\":\"t-7\",\"randstr\":\"r-7\"}");
        // waitForRequestWith waits for a code request whose body has the ticket, so the first
        // request without it is skipped.
        String retried = AppTestSupport.waitForRequestWith("login_mobile_bind_code", "ticket=t-7").body;
        // The retry carries the captcha ticket and randstr as form fields along with the number
        // typed earlier.
        assertTrue(retried, retried.contains("randstr=r-7") && retried.contains("phone=" + PHONE));
        ViewPager pager = activity.findViewById(R.id.viewpager_id);
        assertTrue(AppTestSupport.waitFor(() -> pager.getCurrentItem() == 1));
    }

    @Test
    public void oneClickLogin_notSupported_staysOnLogin() throws Exception {
        PhoneLoginActivity_Second activity = start();
        activity.findViewById(R.id.phoneLogin).performClick();
        // Idling the main looper runs anything the click posted, so the toast has been shown
        // before it is checked.
        ShadowLooper.idleMainLooper();
        // No server reply is scripted for this test, and the toast text is matched exactly.
        assertTrue(ShadowToast.showedToast("一键登录失败，等检查网络环境"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
