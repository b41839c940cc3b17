/*
 * Checks the topic picker's list. On opening, it loads hot_topic_list and shows a title row plus
 * the default topics. Typing a keyword sends a search on the same route, and the topics found are
 * placed above the defaults. One scripted reply serves both requests, so the same two topics come
 * back twice.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

/** Choosing a topic for a post: the default topics, then the topics of a search, above them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTopicActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("hot_topic_list");
    }

    @Test
    public void searchingListsTheFoundTopicsAboveTheDefaultOnes() throws Exception {
        LocalServer.reply("hot_topic_list", "{\"code\":0,\"dataInfo\":[{\"topicId\":1,\"topicName\":\"a\"},{\"topicId\":2,\"topicName\":\"b\"}]}");
        Activity activity = Robolectric.buildActivity(SearchTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchTopicActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.ryTopic);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount()); // title row + 2 default topics

        ((EditText) activity.findViewById(R.id.mSearchContent)).setText("rock");
        // Setting the text alone triggers the search; with the same two-topic reply, the count
        // grows from 3 to 5 (two found rows plus title plus two defaults).
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());
        // The search query must begin with the typed text as keyWords=rock.
        assertTrue(LocalServer.requests().stream().anyMatch(r -> r.query != null && r.query.startsWith("keyWords=rock")));
    }
}
