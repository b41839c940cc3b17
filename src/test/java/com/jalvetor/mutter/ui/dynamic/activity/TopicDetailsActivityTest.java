package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/** A topic opened by id (TopicDetailsActivity.start): its detail picks the tabs, whose posts are then loaded. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("topic_recommend_room_list", "topic/rooms");
        urls.put("topic_content_hot_list", "topic/hot");
        UrlUtils.putHostUrls(urls);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPostTopicOpensItsPostsTab() throws Exception {
        LocalServer.reply("topic/rooms", "{\"code\":0,\"dataInfo\":{\"topicDetail\":{\"topicSubType\":\"1\"}}}");
        LocalServer.reply("topic/hot", "{\"code\":0,\"dataInfo\":{\"topicDetail\":{\"topicId\":4,\"topicName\":\"sing\"},\"contentList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class).putExtra("intent_id", 4);
        Activity activity = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvTopicName);
        waitFor(() -> "# sing".contentEquals(name.getText()));
        assertEquals("# sing", name.getText().toString());
        assertTrue(LocalServer.request("topic/rooms").query.startsWith("topicId=4"));
        assertTrue(LocalServer.request("topic/hot").query.startsWith("topicId=4"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPublish).getVisibility());
    }
}
