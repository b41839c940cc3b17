/*
 * Checks that AuthenticationProfileActivity shows orderGroup when the user passed at launch
 * differs from the signed-in user 1001, and hides it when it is the same user.
 */
package com.jalvetor.mutter.ui.play.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.personalcenter.activity.ScreenStarter;
import com.jalvetor.mutter.utils.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

/** A user's skill profile: ordering is offered on another user's skill, not on one's own. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class SkillProfileTest {

    /** Signs in; sign-in loads and keeps the level badges, which the skill profile reads. */
    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
        AppTestSupport.serve("user_level_badge_config", "[{\"minLevel\":1,\"maxLevel\":9,\"picUrl\":\"a\"}]");
        // Calling login again with the current user makes sign-in run after the badge reply is
        // registered, so the badge request gets the one-entry reply covering levels 1 to 9.
        UserSessionManager.getInstance().login(UserSessionManager.getInstance().getUser(), false);
        // The wait ends once LEVEL_BADGE_CONFIG holds any text, which means the badge reply was
        // stored before a profile screen reads it.
        AppTestSupport.waitUntil("badges kept", () -> !SpHelper.getInstance().getString("LEVEL_BADGE_CONFIG").isEmpty());
    }

    @Test
    public void skillProfileOfAnotherUserOffersOrdering() throws Exception {
        // The last argument, 2002, differs from the signed-in 1001, so the order group must be
        // visible.
        AuthenticationProfileActivity.Companion.start(ScreenStarter.host(), 3, 2002);
        AuthenticationProfileActivity activity = ScreenStarter.startNext(AuthenticationProfileActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.orderGroup).getVisibility());
    }

    @Test
    public void ownSkillProfileHidesOrdering() throws Exception {
        // The same first argument is used, but 1001 is the signed-in user, so orderGroup must be
        // GONE rather than just INVISIBLE.
        AuthenticationProfileActivity.Companion.start(ScreenStarter.host(), 3, 1001);
        AuthenticationProfileActivity activity = ScreenStarter.startNext(AuthenticationProfileActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.orderGroup).getVisibility());
    }
}
