/*
 * Drives a WeChat login from start to finish against the local server. Setup routes the two
 * endpoints and clears the token. The test then scripts both replies, opens the phone login
 * screen, and delivers a successful authorization response to WXEntryActivity. It expects three
 * results: the login screen starts HomeActivity, the WeChat code is forwarded in the login request
 * body, and the token from the reply is stored in the preferences. The login screen is built
 * before the reply is delivered so that it exists to react to the entry activity's event.
 */
package com.jalvetor.coolcp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * WeChat login from the login screen: WeChat's reply reaches WXEntryActivity, whose event the login screen's
 * presenter turns into the third-party login request. (com.umeng instrumented: BaseActivity calls MobclickAgent.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class WeChatLoginFlowTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Both endpoint keys are routed to the local server, and both replies are scripted below,
        // so every call the flow makes gets an answer.
        AppTestSupport.route("login_third", "user_self");
        // Sets the SPLASH_DIALOG_AGREE preference to true before any screen is built.
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        // Starts signed out, so the token checked at the end can only have come from this login.
        UserSessionManager.getInstance().saveToken("");
    }

    @After
    public void tearDown() {
        // Clears the token again because the session and preferences are singletons shared with
        // other tests.
        UserSessionManager.getInstance().saveToken("");
    }

    @Test
    public void weChatAuthCodeLogsInAndOpensHome() throws Exception {
        // The login reply carries the token tok-wx in dataInfo.tk, and the last assertion expects
        // exactly this value under user_token.
        LocalServer.reply("login_third", "{\"code\":0,\"dataInfo\":{\"tk\":\"tok-wx\"}}");
        LocalServer.reply("user_self", "{\"code\":0,\"dataInfo\":{\"uid\":1002,\"nickname\":\"Wx\",\"sex\":1}}");
        PhoneLoginActivity_Second login = Robolectric.buildActivity(PhoneLoginActivity_Second.class,
                new Intent().setClassName("com.jalvetor.coolcp", PhoneLoginActivity_Second.class.getName())).setup().get();

        // A successful authorization response with a distinct code, so the body check can prove
        // this code was forwarded.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-5";
        // WeChatEntryTest.replyFromWeChat wraps the response in the launch intent for
        // WXEntryActivity, and setup() runs the activity's lifecycle so the reply is processed.
        Robolectric.buildActivity(WXEntryActivity.class,
                WeChatEntryTest.replyFromWeChat(resp, WXEntryActivity.class.getName())).setup();

        // Waits on the login screen for the next activity it starts, because the login request
        // completes asynchronously.
        Intent next = AppTestSupport.waitForNextStartedActivity(login);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String sent = LocalServer.request("login_third").body;
        // The request body is passed as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(sent, sent.contains("wx-code-5"));
        assertEquals("tok-wx", SpHelper.getInstance().getString("user_token"));
    }
}
