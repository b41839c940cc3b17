/*
 * Covers the new-user profile page and the pal choice screen against a scripted local server.
 * start builds RegisterActivity with the route bundle a new-user login supplies, including the
 * token bean. The test fills the name and sex and taps next, then checks the user_init_attr
 * request, the home screen, the stored token and the uid from the reply. The sex check is shown to
 * stop the request before it is sent. The pal test taps two list rows and checks the type list in
 * the submit request. setUp puts "tok-new" in the session first, and tearDown blanks it
 * afterwards.
 */
package com.jalvetor.mutter.ui.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A new user: the profile page (name, sex) registers with the server and goes home; choosing a pal. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("user_init_attr", "dazi_publish_login");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        // The session already holds the same token the bean carries, so the screen finds it set
        // when it registers.
        UserSessionManager.getInstance().setToken("tok-new");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
    }

    /** Started the way the login presenter starts it for a new user (code 20002). */
    private RegisterActivity start() {
        TokenBean token = new TokenBean();
        token.tk = "tok-new";
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA_TOKEN_BEAN", token);
        // The bundle uses the same keys and TokenBean that the login test reads from the intent
        // handed to the register screen.
        bundle.putInt("DATA_LOGIN_TYPE", 19);
        // 0 here, where the login test shows the server's daziLoginSwitch of 1 passed on under
        // this key.
        bundle.putInt("DATA_LOGIN_DAZI", 0);
        return Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("route_data", bundle)).setup().get();
    }

    @Test
    public void nameAndSex_registerAndOpenHome() throws Exception {
        LocalServer.reply("user_init_attr", "{\"code\":0,\"dataInfo\":{\"uid\":2002,\"nickname\":\"Bob\",\"sex\":1}}");
        RegisterActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_input_name_id)).setText("Bob");
        // Sex is chosen by tapping its layout; the name alone is refused, as the next test shows.
        activity.findViewById(R.id.maleLayout).performClick();
        activity.findViewById(R.id.tv_next_button).performClick();
        Intent next = AppTestSupport.waitForNextStartedActivity(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String body = LocalServer.request("user_init_attr").body;
        assertTrue(body, body.contains("Bob"));
        // The token is checked in SpHelper's "user_token", and the uid 2002 comes from the
        // register reply.
        assertEquals("tok-new", SpHelper.getInstance().getString("user_token"));
        assertEquals(2002, UserSessionManager.getInstance().getUid());
    }

    @Test
    public void withoutSex_isRejectedBeforeAnyRequest() throws Exception {
        RegisterActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_input_name_id)).setText("Bob");
        activity.findViewById(R.id.tv_next_button).performClick();
        // The toast is posted to the main looper, so it is drained before the toast is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.choice_sex_please)));
        // LocalServer.request returns null when no request reached that endpoint, so this shows
        // the check ran before any network call.
        assertNull(LocalServer.request("user_init_attr"));
    }

    @Test
    public void selectPal_sendsChosenTypesAndOpensHome() throws Exception {
        LocalServer.reply("dazi_publish_login", "{\"code\":0,\"dataInfo\":{}}");
        // Started with no intent extras, unlike the register screen.
        SelectPalActivity activity = Robolectric.buildActivity(SelectPalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // the stand-in layout gives the list no size of its own: lay it out as a screen would
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The rows are tapped in the order 4 then 1, and the request lists their types in that
        // order.
        list.findViewHolderForAdapterPosition(4).itemView.performClick(); // 游戏搭子 (4)
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 弹幕搭子 (2)
        activity.findViewById(R.id.submitButton).performClick();
        Intent next = AppTestSupport.waitForNextStartedActivity(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String body = LocalServer.request("dazi_publish_login").body;
        // %2C is the URL encoding of a comma, so the expected field reads typeList=4,2: type 4
        // from position 4, then type 2 from position 1.
        assertTrue(body, body.contains("typeList=4%2C2"));
    }
}
