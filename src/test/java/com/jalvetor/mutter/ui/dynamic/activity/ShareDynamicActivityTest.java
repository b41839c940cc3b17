/*
 * Tests sharing one of the user's works into group 3. The screen is opened with clanId 3 and type
 * 1 and lists works from user_video_coll_content_list_v2; tapping a row posts to shareContent.
 * setUp scripts a two-work list, which a test may replace before building the screen.
 * openAndTapFirstWork returns only after the share request has reached the server, so each test
 * then checks how the screen reacts to its scripted shareContent reply.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing one of the user's works into a group chat (ShareDynamicActivity.startByClan). */
@RunWith(RobolectricTestRunner.class)
public class ShareDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("user_video_coll_content_list_v2", "shareContent");
        LocalServer.reply("user_video_coll_content_list_v2", "{\"code\":0,\"dataInfo\":{\"contentList\":[{\"content\":{\"id\":31}},{\"content\":{\"id\":32}}]}}");
    }

    /**
     * Shared opening path: asserts the two rows, clicks the first one (content id 31) and blocks
     * until the share request is recorded.
     */
    private Activity openAndTapFirstWork() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDynamicActivity.class)
                .putExtra("clanId", 3).putExtra("type", 1);
        Activity activity = Robolectric.buildActivity(ShareDynamicActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> LocalServer.request("shareContent") != null);
        return activity;
    }

    @Test
    public void aWorkWithoutContentIsListedToo() throws Exception {
        // Replaces setUp's reply with one whose second entry has no content object; the screen
        // must still lay out a row for it.
        LocalServer.reply("user_video_coll_content_list_v2", "{\"code\":0,\"dataInfo\":{\"contentList\":[{\"content\":{\"id\":31}},{}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDynamicActivity.class)
                .putExtra("clanId", 3).putExtra("type", 1);
        Activity activity = Robolectric.buildActivity(ShareDynamicActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Counts laid-out children, not adapter items, so the entry without content has to be
        // bound and placed on screen, not merely counted.
        AppTestSupport.waitUntil("both works shown", () -> list.getChildCount() == 2);
    }

    @Test
    public void tappingAWorkSharesItToTheGroupAndCloses() throws Exception {
        LocalServer.reply("shareContent", "{\"code\":0}");
        Activity activity = openAndTapFirstWork();
        String body = LocalServer.request("shareContent").body;
        // The first row's id 31 must go out as objId, together with the group id 3 from the
        // intent; the body itself is printed as the failure message.
        assertTrue(body, body.contains("objId=31") && body.contains("clanId=3"));
        AppTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedShareKeepsTheScreenAndShowsTheReason() throws Exception {
        // A non-zero code with retMsg is a refusal: retMsg becomes the toast and the screen stays
        // open.
        LocalServer.reply("shareContent", "{\"code\":250028,\"retMsg\":\"gone\"}");
        Activity activity = openAndTapFirstWork();
        AppTestSupport.waitFor(() -> "gone".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("gone", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
