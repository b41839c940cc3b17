/*
 * Drives the song works screen under Robolectric against a local server that answers the
 * group-info request. Each test scripts the reply, builds the screen from the intent made by the
 * activity's companion factory, and waits for the asynchronous load. It then checks the title or
 * the pager page, and the first test also checks the request query and follows the sing button to
 * the next screen. setUp starts the server, routes the one endpoint and signs a user in, and
 * tearDown clears that user.
 */
package com.jalvetor.mutter.ui.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The works of one song: the song's tabs from the server, and "sing this" going on to the choose screen. */
@RunWith(RobolectricTestRunner.class)
public class SongAggregationActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("song_content_group_info");
        AppTestSupport.signIn(1001, "user1001");
    }

    @After
    public void tearDown() {
        // The session manager is reached through getInstance, so its user outlives a test;
        // clearing it stops the sign-in from carrying into other test classes.
        UserSessionManager.getInstance().clearUser();
    }

    @Test
    public void showsTheSongAndOpensItsTabThenGoesOnToChooseTheSegment() throws Exception {
        LocalServer.reply("song_content_group_info", "{\"code\":0,\"dataInfo\":{\"songName\":\"Moon River\",\"singerName\":\"Andy\","
                + "\"totalNum\":12,\"groupTabInfo\":[{\"tabId\":1,\"tabName\":\"hot\"},{\"tabId\":2,\"tabName\":\"new\"}]}}");
        // The "42" passed here must come back in the query string of the group-info request, which
        // the test checks after the screen has loaded.
        Intent intent = SongAggregationActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                7, "42", "Moon River", "Andy", 2, true);
        Activity activity = Robolectric.buildActivity(SongAggregationActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvSongAggregationTitle);
        // The title is filled only once the server reply has been handled, so the test polls for
        // it; asserting straight after setup could read an empty title.
        AppTestSupport.waitFor(() -> "Moon River".contentEquals(title.getText()));
        assertEquals("Moon River", title.getText().toString());
        // The reply offers two tabs, and the pager is expected to stand on the second of them,
        // index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpSongAggregation)).getCurrentItem());
        assertTrue(LocalServer.request("song_content_group_info").query.contains("42"));

        // Robolectric records the intent of a started activity without launching it;
        // getNextStartedActivity takes that recorded intent so its target class can be checked.
        activity.findViewById(R.id.llSongAggregationSingingSong).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordPrepareMusicActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void songOpenedWithoutNameAndSingerStillShowsItsTabs() throws Exception {
        LocalServer.reply("song_content_group_info", "{\"code\":0,\"dataInfo\":{\"songName\":\"Moon River\",\"singerName\":\"Andy\","
                + "\"totalNum\":12,\"groupTabInfo\":[{\"tabId\":1,\"tabName\":\"hot\"},{\"tabId\":2,\"tabName\":\"new\"}]}}");
        // Name and singer are null here, so the screen has only the reply to build its tabs from.
        Intent intent = SongAggregationActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                7, "42", null, null, 2, true);
        Activity activity = Robolectric.buildActivity(SongAggregationActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpSongAggregation);
        // The pager gets an adapter only when the tabs arrive, so a non-null adapter marks the
        // load as done; the label names what was awaited if the wait fails.
        AppTestSupport.waitUntil("the song's tabs", () -> pager.getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
    }
}
