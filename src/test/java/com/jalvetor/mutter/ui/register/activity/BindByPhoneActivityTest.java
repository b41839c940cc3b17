/*
 * Checks the phone-binding screen as it is started after a login that needs a phone number. The
 * test hands the screen a token bean and a login type in the "route_data" bundle, types a number,
 * asks for a code and types it. It then waits for home to open and checks that the bind request
 * carried number, code and token, and that the token became the session token. setUp and tearDown
 * both blank the saved token, so the final assertion can pass only if the binding stored it.
 */
package com.jalvetor.mutter.ui.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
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

/** Login reply 20021 (an account without a phone): the number is bound with the login's token, then home opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class BindByPhoneActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("user_bind_mobile");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        // A blank token before the test means the "tok-bind" seen at the end can only have come
        // from the bean passed to the screen.
        UserSessionManager.getInstance().saveToken("");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
    }

    @Test
    public void afterLogin_bindsThePhoneWithTheTokenAndOpensHome() throws Exception {
        LocalServer.reply("user_bind_mobile", "{\"code\":0,\"dataInfo\":{}}");
        TokenBean token = new TokenBean();
        token.tk = "tok-bind";
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA_TOKEN_BEAN", token);
        bundle.putInt("DATA_LOGIN_TYPE", 8);
        // as the login presenter starts it
        BindByPhoneActivity activity = Robolectric.buildActivity(BindByPhoneActivity.class,
                new Intent().putExtra("route_data", bundle)).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile_id)).setText("13900139000");
        // The code input is looked up only after this tap, and the wait below polls until the view
        // can be found before anything is typed into it.
        activity.findViewById(R.id.tv_mobile_code_id).performClick();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.et_code_1_id) != null);
        ((EditText) activity.findViewById(R.id.et_code_1_id)).setText("2468");
        Intent next = AppTestSupport.waitForNextStartedActivity(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String body = LocalServer.request("user_bind_mobile").body;
        // The body is passed as the assertion message, so a failure shows the request that was
        // actually sent.
        assertTrue(body, body.contains("13900139000") && body.contains("2468") && body.contains("tok-bind"));
        // The token comes from the bean in the start bundle, since the bind reply's dataInfo is
        // empty.
        assertEquals("tok-bind", UserSessionManager.getInstance().getToken());
    }
}
