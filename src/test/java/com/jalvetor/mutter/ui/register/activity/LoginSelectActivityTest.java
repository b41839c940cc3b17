/*
 * Walks from the phone login screen through the account choice screen to home. The server is
 * scripted so the code request succeeds, the login returns a token, the user-self request answers
 * 20022 with two accounts, and the select request returns the second one. The test drives the
 * login screen until it starts LoginSelectActivity, then builds that screen itself from the
 * captured intent and taps the second row. It then checks that the select query carried uid 32,
 * that the login's token was stored and that the session holds uid 32.
 */
package com.jalvetor.mutter.ui.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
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

/** One phone number, several accounts (login reply 20022): the chosen account is selected on the server and signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class LoginSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Only the four endpoints this flow calls are routed on the local server.
        AppTestSupport.route("login_mobile_bind_code", "login_third", "user_self", "user_select");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().saveToken("");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
    }

    @Test
    public void twoAccountsOffered_bothListed_andTheChosenOneIsSignedIn() throws Exception {
        LocalServer.reply("login_mobile_bind_code", "{\"code\":0,\"dataInfo\":{\"useChannel\":1,\"isInternal\":false}}");
        LocalServer.reply("login_third", "{\"code\":0,\"dataInfo\":{\"tk\":\"tok-multi\"}}");
        LocalServer.reply("user_self", "{\"code\":20022,\"dataInfo\":[{\"uid\":31,\"userName\":\"first\"},"
                + "{\"uid\":32,\"userName\":\"second\"}]}");
        LocalServer.reply("user_select", "{\"code\":0,\"dataInfo\":{\"uid\":32,\"userName\":\"second\"}}");
        // the phone login: number, agreement, code; the login code then starts the account choice
        PhoneLoginActivity_Second login = Robolectric.buildActivity(PhoneLoginActivity_Second.class,
                new Intent().setClassName("com.jalvetor.coolcp", PhoneLoginActivity_Second.class.getName())).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile_id)).setText("13800138000");
        login.findViewById(cn.smssdk.R.id.checkbox).performClick();
        // With the agreement ticked first, this tap should send the code request; the pager moving
        // to item 1 below shows that the code page is up.
        login.findViewById(R.id.loginLayout).performClick();
        ViewPager pager = login.findViewById(R.id.viewpager_id);
        // waitFor's result is asserted, so a code page that never shows fails here instead of at
        // the typing step.
        assertTrue(AppTestSupport.waitFor(() -> pager.getCurrentItem() == 1));
        ((EditText) login.findViewById(R.id.et_code_1_id)).setText("1234");
        // Typing the code sends the login, and the 20022 reply from user_self makes the login
        // screen start the account choice.
        Intent intent = AppTestSupport.waitForNextStartedActivity(login);
        assertEquals(LoginSelectActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric does not launch the recorded intent, so the choice screen is built here from
        // that intent, which carries what the login screen passed on.
        LoginSelectActivity activity = Robolectric.buildActivity(LoginSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvAccounts);
        // One row per account in the 20022 reply, two here.
        assertEquals(2, list.getAdapter().getItemCount());
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; an exact 1080 by 1920 size gives it room
        // to bind both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("first", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
        // Position 1 is the second account in the reply, uid 32, named "second".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = AppTestSupport.waitForNextStartedActivity(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LocalServer.request("user_select").query.contains("32"));
        // The stored token is the one from the login reply, since neither the user-self nor the
        // select reply carries a token.
        assertEquals("tok-multi", SpHelper.getInstance().getString("user_token"));
        assertEquals(32, UserSessionManager.getInstance().getUid());
    }
}
