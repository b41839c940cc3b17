/*
 * Exercises the singleton session stored in the shared preferences. loadToken is expected to
 * reread the saved token and drop a value that was set only in memory. logout is expected to clear
 * the token, reset per-user flags and open the phone login screen. The token is emptied after each
 * test because the session is shared between tests.
 */
package com.jalvetor.mutter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The session kept in the preferences: the token survives a restart, a sign-out wipes it and the per-user flags. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class UserSessionManagerTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
    }

    @Test
    public void savedTokenIsReadAgainOnNextStart() {
        UserSessionManager session = UserSessionManager.getInstance();
        session.saveToken("tok-saved");
        // setToken only replaces the in-memory value, and loadToken below is expected to replace
        // it with tok-saved from storage.
        session.setToken("tok-memory-only");

        session.loadToken();

        assertEquals("tok-saved", session.getToken());
        assertTrue(session.hasToken());
    }

    @Test
    public void signOutWipesTokenAndUserFlags() {
        UserSessionManager session = UserSessionManager.getInstance();
        session.saveToken("tok");
        // Seeds two per-user flags with non-default values so their reset is visible.
        SpHelper.getInstance().putBoolean("ROOM_INVITE_TIP", true);
        SpHelper.getInstance().putInt("EVERDAY_INTRODUCE", 1);

        // The main looper is drained right after, so work logout posts to the main thread has run
        // before the checks.
        session.logout(false);
        ShadowLooper.idleMainLooper();

        assertFalse(session.hasToken());
        assertEquals("", SpHelper.getInstance().getString("user_token"));
        assertFalse(SpHelper.getInstance().getBoolean("ROOM_INVITE_TIP"));
        // The flag seeded as 1 is expected to read 6 after sign-out.
        assertEquals(6, SpHelper.getInstance().getInt("EVERDAY_INTRODUCE"));
        // The next activity started on the application is expected to be the phone login screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity_Second.class.getName(), next.getComponent().getClassName());
    }
}
