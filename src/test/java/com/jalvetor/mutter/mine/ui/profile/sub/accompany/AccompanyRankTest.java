/*
 * Drives the guard page for user 2002 against the local server while signed in as 1001, then
 * follows its rank action into AccompanyRankActivity. The rank reply is served before the page
 * starts. The test waits until the page's first guard slot is visible and only then opens the
 * rank. The final check counts rank requests that mention 2002, so it passes only once both
 * screens have asked for that user.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany;

import com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ScreenStarter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

/** The accompany (guard) page's rank: with guards listed, the full rank of the same user opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class AccompanyRankTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    @Test
    public void fullRankOpensForTheSameUser() throws Exception {
        String rank = AppTestSupport.serve("daemon_rank", "[{\"uid\":3,\"integral\":9,\"userInfo\":{\"uid\":3,\"userName\":\"g\",\"avatar\":\"\"}}]");
        AccompanyActivity activity = ScreenStarter.start(ScreenStarter.intent(AccompanyActivity.class).putExtra("userId", 2002).putExtra("avatar", ""));
        AppTestSupport.waitForRequestWith(rank, "2002");
        AppTestSupport.waitUntil("first guard shown", () -> activity.findViewById(com.jalvetor.coolcp.R.id.CLRichMan01).getVisibility() == android.view.View.VISIBLE);
        activity.openRank();
        // Idling the main looper lets the start request from openRank be recorded before
        // ScreenStarter.startNext launches the rank screen.
        ShadowLooper.idleMainLooper();
        ScreenStarter.startNext(AccompanyRankActivity.class);
        // Two matches are needed, the first from the guard page and the second from the rank
        // screen; a rank screen that dropped the user id would leave the count at one.
        AppTestSupport.waitUntil("rank asked again for the user", () -> com.jalvetor.testing.LocalServer.requests().stream()
                .filter(r -> r.path.equals(rank) && (r.query + r.body).contains("2002")).count() >= 2);
    }
}
