/*
 * Opens ShopHomePurActivity for user 1001 on a local server and clicks iv_back, passing only if
 * the activity is then finishing.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import static org.junit.Assert.assertTrue;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.personalcenter.activity.ScreenStarter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

/** The older shop screen (declared in the manifest): it opens and its back button leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class ShopHomeTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    @Test
    public void shopOpensAndItsBackButtonLeaves() throws Exception {
        ShopHomePurActivity activity = ScreenStarter.start(ShopHomePurActivity.class);
        // performClick calls the listener synchronously, so finishing is checked right away
        // without idling the looper.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
