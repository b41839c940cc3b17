package com.jalvetor.mutter.ui.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
        AppTestSupport.route("user_select");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().saveToken("");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
    }

    @Test
    public void chosenAccount_isSignedIn() throws Exception {
        LocalServer.reply("user_select", "{\"code\":0,\"dataInfo\":{\"uid\":32,\"nickname\":\"second\"}}");
        // as the login presenter starts it
        Intent intent = new Intent().putExtra("DATA_USER_LIST", "[{\"uid\":31,\"nickname\":\"first\"},{\"uid\":32,\"nickname\":\"second\"}]")
                .putExtra("DATA_TOKEN", "tok-multi");
        LoginSelectActivity activity = Robolectric.buildActivity(LoginSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvAccounts);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = AppTestSupport.waitForNextStartedActivity(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LocalServer.request("user_select").query.contains("32"));
        assertEquals("tok-multi", SpHelper.getInstance().getString("user_token"));
        assertEquals(32, UserSessionManager.getInstance().getUid());
    }
}
