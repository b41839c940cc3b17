/*
 * Checks that opening the notice screen with notice type 5 selects the matching pager tab, and
 * that this tab requests notices of that type. setUp routes user_messages_v2 to the local server
 * with an empty success reply, so any tab's load succeeds without content.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interaction notices (RoomNavigator.openDynamicNotify): the tab of the notice type opens and loads its notices. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNotifyActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("user_messages_v2");
        LocalServer.reply("user_messages_v2", "{\"code\":0,\"dataInfo\":{}}");
    }

    @Test
    public void theGiftNoticesTabOpensAndLoadsGiftNotices() throws Exception {
        // Notice type 5 is expected to select pager page 3; the title string is passed but not
        // checked.
        Intent intent = DynamicNotifyActivity.Factory.createIntent(RuntimeEnvironment.getApplication(), 5, "消息");
        Activity activity = Robolectric.buildActivity(DynamicNotifyActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // Both conditions are awaited together, because the page switch and the tab's
        // source_type=5 request may complete in either order.
        AppTestSupport.waitFor(() -> pager.getCurrentItem() == 3 && LocalServer.requests().stream()
                .anyMatch(r -> r.query != null && r.query.contains("source_type=5")));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(LocalServer.requests().stream().anyMatch(r -> r.path.equals("user_messages_v2")
                && r.query.contains("source_type=5")));
    }
}
