/*
 * Drives the feed's message screens under Robolectric against the local server. Each test first
 * scripts the JSON reply for a route. It then builds the activity and waits for the asynchronous
 * load to reach the screen. Last, it checks the rows, the empty view or the request the server
 * recorded. setUp starts the server and routes user_messages and like_list to it before any
 * activity exists, because the screens request data as soon as they are set up; the replies are
 * scripted before building for the same reason.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

/** The feed's message screens: the news of the user's posts, and who praised a post. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMessagesTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("user_messages", "like_list");
    }

    /**
     * Builds the news screen from an explicit intent and runs it through setup (create, start,
     * resume), after which the callers wait for the loaded page.
     */
    private Activity openNews() {
        return Robolectric.buildActivity(DynamicNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicNewsActivity.class)).setup().get();
    }

    @Test
    public void newsScreenListsTheMessagesOfTheReply() throws Exception {
        // Three empty objects are enough, because the assertions count rows and read none of their
        // fields; code 0 makes the reply a success.
        LocalServer.reply("user_messages", "{\"code\":0,\"dataInfo\":{\"data\":[{},{},{}]}}");
        Activity activity = openNews();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The reply arrives asynchronously, so the item count is polled before asserting it; with
        // rows present, the failed/empty view must stay hidden.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.data_failedview_id).getVisibility());
    }

    @Test
    public void anEmptyNewsPageShowsTheEmptyView() throws Exception {
        // An empty data array is a successful reply with no rows, which the screen answers with
        // data_failedview_id instead of an empty list.
        LocalServer.reply("user_messages", "{\"code\":0,\"dataInfo\":{\"data\":[]}}");
        Activity activity = openNews();
        View empty = activity.findViewById(R.id.data_failedview_id);
        AppTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void praiseListShowsWhoPraisedThePost() throws Exception {
        LocalServer.reply("like_list", "{\"code\":0,\"dataInfo\":{\"data\":[{},{}]}}");
        // 5 is the post id; the last assertion expects it as objId in the query, followed by
        // pageNum=1 for the first page.
        Intent intent = DynamicPraiseListActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 5);
        Activity activity = Robolectric.buildActivity(DynamicPraiseListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(LocalServer.request("like_list").query.startsWith("objId=5&pageNum=1"));
    }
}
