/*
 * Exercises the full-screen picture viewer through its own static start methods, called from a
 * plain host activity. The test then takes the intent those methods queued and builds the viewer
 * from it, so the extras are exactly the ones the start methods put there. setUp starts the local
 * server, whose base address forms the picture URLs, accepts the splash agreement and stores a
 * session token before any activity is built. Each test checks view state: the pager's page count,
 * current page and position label, or the single-picture view and its tap-to-close.
 */
package com.jalvetor.mutter.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The picture viewer, opened as the feed, chat and profile screens open it: several pictures page, one picture closes on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class BigImagePreviewActivityTest {

    private String base;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        base = LocalServer.start();
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-pic");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent the host started, checks that it targets the viewer, and builds and
     * resumes the viewer with it. It must follow a start call, because with nothing queued the
     * intent is null and the assertion throws.
     */
    private Activity openStarted() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BigImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BigImagePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void severalPictures_openAtTheChosenOne() {
        // Index 1 of three URLs is the chosen picture, so the pager should rest on its second page
        // and the label should read 2/3, which is the index plus one over the count of 3.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(base + "p/1.png", base + "p/2.png", base + "p/3.png"));
        BigImagePreviewActivity.startWithUrlList(host, new View(host), urls, 1);
        Activity viewer = openStarted();
        ViewPager pager = viewer.findViewById(R.id.viewpager_id);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_point_num)).getText().toString());
    }

    @Test
    public void onePicture_closesOnTap() {
        BigImagePreviewActivity.startWithUrl(host, new View(host), base + "p/1.png");
        Activity viewer = openStarted();
        // With one URL the single-picture view, not the pager, must be visible, and a tap on it
        // should finish the viewer.
        View picture = viewer.findViewById(R.id.img_one_pic_id);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        assertTrue(viewer.isFinishing());
    }
}
