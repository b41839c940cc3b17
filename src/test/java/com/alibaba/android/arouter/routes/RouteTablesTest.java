/*
 * Drives ARouter navigation by path inside a Robolectric application and checks which activity
 * each path starts. After the routing setup call, each path goes through assertOpens, which
 * navigates, drains the main looper, then reads the recorded start intent and checks its target
 * class and the string extra it carries.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The screens that the code opens by route path are found once the Application has started. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void routePathsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before the first navigation, since each path is looked up when it is navigated.
        AppTestSupport.routeFromThisApplication();
        assertOpens(app, "/home/personalcenter/activity/guardwallrules", GuardWallRulesActivity.class);
        assertOpens(app, "/mine/ui/decoratemyself/mywallet", MyWalletPerActivity.class);
        assertOpens(app, "/mine/ui/decoratemyself", ShopHomePurActivity.class);
    }

    private static void assertOpens(Application app, String path, Class<?> screen) {
        ARouter.getInstance().build(path).withString("from", "test").navigation();
        // Runs anything the navigation posted to the main looper, so the start is recorded before
        // it is read.
        ShadowLooper.idleMainLooper();
        // Taking the next started intent removes it, so each call checks only the activity its own
        // navigation opened; the path serves as the failure message.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(path, started);
        assertEquals(path, screen.getName(), started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
    }
}
