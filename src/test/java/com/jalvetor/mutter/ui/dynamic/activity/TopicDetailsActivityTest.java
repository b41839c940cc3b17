/*
 * Tests opening a topic by id 4. The screen asks topic_recommend_room_list for the topic detail,
 * whose topicSubType "1" selects the posts tab; that tab then loads topic_content_hot_list. The
 * displayed name comes from the second reply, so waiting for it shows that both requests ran.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A topic opened by id (TopicDetailsActivity.start): its detail picks the tabs, whose posts are then loaded. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("topic_recommend_room_list", "topic_content_hot_list");
    }

    @Test
    public void aPostTopicOpensItsPostsTab() throws Exception {
        // topicSubType is sent as a string; "1" is the value this test relies on to select the
        // posts tab.
        LocalServer.reply("topic_recommend_room_list", "{\"code\":0,\"dataInfo\":{\"topicDetail\":{\"topicSubType\":\"1\"}}}");
        LocalServer.reply("topic_content_hot_list", "{\"code\":0,\"dataInfo\":{\"topicDetail\":{\"topicId\":4,\"topicName\":\"sing\"},\"contentList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class).putExtra("intent_id", 4);
        Activity activity = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvTopicName);
        // The name is shown with a "# " prefix, so "sing" from the reply appears as "# sing".
        AppTestSupport.waitFor(() -> "# sing".contentEquals(name.getText()));
        assertEquals("# sing", name.getText().toString());
        assertTrue(LocalServer.request("topic_recommend_room_list").query.startsWith("topicId=4"));
        assertTrue(LocalServer.request("topic_content_hot_list").query.startsWith("topicId=4"));
        // The publish button must be visible on this kind of topic.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPublish).getVisibility());
    }
}
