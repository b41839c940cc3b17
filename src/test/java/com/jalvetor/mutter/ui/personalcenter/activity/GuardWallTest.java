/*
 * Opens another user's guard wall for user 2002 with an empty contract reply, checks that the
 * contracts are requested for that uid, and waits for the owner label to show the name passed to
 * start.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalvetor.coolcp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

/** The guard wall of another user, drawn from the server's contract reply. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class GuardWallTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    @Test
    public void anotherUsersWallShowsTheOwnerItWasOpenedFor() throws Exception {
        String path = AppTestSupport.serve("user_relation_contract", "[]");
        // The reply is empty, so the owner label can only show the name passed here.
        GuardWallNewActivity.Companion.start(ScreenStarter.host(), 2002, "", "Amy", 1);
        GuardWallNewActivity activity = ScreenStarter.startNext(GuardWallNewActivity.class);
        AppTestSupport.waitForRequestWith(path, "uid=2002");
        TextView owner = activity.findViewById(R.id.tvCpLeftName);
        AppTestSupport.waitUntil("owner's name on the wall", () -> "Amy".equals(owner.getText().toString()));
    }
}
