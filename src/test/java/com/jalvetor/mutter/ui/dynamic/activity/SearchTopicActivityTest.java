package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Choosing a topic for a post: the default topics, then the topics of a search, above them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTopicActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        UrlUtils.putHostUrls(Collections.singletonMap("hot_topic_list", "topic/search"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchingListsTheFoundTopicsAboveTheDefaultOnes() throws Exception {
        LocalServer.reply("topic/search", "{\"code\":0,\"dataInfo\":[{\"topicId\":1,\"topicName\":\"a\"},{\"topicId\":2,\"topicName\":\"b\"}]}");
        Activity activity = Robolectric.buildActivity(SearchTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchTopicActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.ryTopic);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount()); // title row + 2 default topics

        ((EditText) activity.findViewById(R.id.mSearchContent)).setText("rock");
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(LocalServer.requests().stream().anyMatch(r -> r.query != null && r.query.startsWith("keyWords=rock")));
    }
}
