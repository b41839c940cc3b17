package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The feed's message screens: the news of the user's posts, and who praised a post. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMessagesTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("user_messages", "dyn/news");
        urls.put("like_list", "dyn/likes");
        UrlUtils.putHostUrls(urls);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private Activity openNews() {
        return Robolectric.buildActivity(DynamicNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicNewsActivity.class)).setup().get();
    }

    @Test
    public void newsScreenListsTheMessagesOfTheReply() throws Exception {
        LocalServer.reply("dyn/news", "{\"code\":0,\"dataInfo\":{\"data\":[{},{},{}]}}");
        Activity activity = openNews();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.data_failedview_id).getVisibility());
    }

    @Test
    public void anEmptyNewsPageShowsTheEmptyView() throws Exception {
        LocalServer.reply("dyn/news", "{\"code\":0,\"dataInfo\":{\"data\":[]}}");
        Activity activity = openNews();
        View empty = activity.findViewById(R.id.data_failedview_id);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void praiseListShowsWhoPraisedThePost() throws Exception {
        LocalServer.reply("dyn/likes", "{\"code\":0,\"dataInfo\":{\"data\":[{},{}]}}");
        Intent intent = DynamicPraiseListActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 5);
        Activity activity = Robolectric.buildActivity(DynamicPraiseListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(LocalServer.request("dyn/likes").query.startsWith("objId=5&pageNum=1"));
    }
}
