package com.jalvetor.mutter.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFindFriendFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFragment;
import com.jalvetor.mutter.ui.home.fragment.MessageFragment;
import com.jalvetor.mutter.ui.home.fragment.MineFragment;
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

/** Home: opened the way the splash opens it, on the tab it is given; each tab button shows its page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().saveToken("tok-home");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
        UserSessionManager.getInstance().clearUser();
    }

    private static HomeActivity start(Bundle routeData) {
        Intent intent = new Intent();
        if (routeData != null) {
            intent.putExtra("route_data", routeData);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The one tab page that is shown; the others are hidden. */
    private static Fragment shown(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container_id_id && !f.isHidden()) {
                assertEquals("two pages shown", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void splashBundleTab_opensThatTab() {
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_POSITION", 4);
        HomeActivity home = start(bundle);
        assertEquals(4, home.getCurrentTab());
        assertTrue(shown(home) instanceof MessageFragment);
    }

    @Test
    public void tabButtons_showTheirPages() {
        HomeActivity home = start(new Bundle());
        int[] buttons = {R.id.rl_personal_id, R.id.rl_find_friend, R.id.rl_home_square_id, R.id.rl_news_id, R.id.rl_home_sing_id};
        int[] tabs = {5, 2, 1, 4, 0};
        Class<?>[] pages = {MineFragment.class, HomeFindFriendFragment.class, HomeFragment.class, MessageFragment.class,
                SquareFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tabs[i], home.getCurrentTab());
            assertTrue(home.findViewById(buttons[i]).isSelected());
            assertEquals(pages[i], shown(home).getClass());
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void mineTab_showsTheSignedInUser() {
        AppTestSupport.signIn(4242, "Ann");
        HomeActivity home = start(new Bundle());
        home.findViewById(R.id.rl_personal_id).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = shown(home);
        assertEquals("Ann", ((TextView) mine.requireView().findViewById(R.id.tvUserName)).getText().toString());
    }
}
