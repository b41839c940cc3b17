package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

/** A work's detail (WorksDetailActivity.startWithId): the work from the server, then its comments and barrage list. */
@RunWith(RobolectricTestRunner.class)
public class WorksDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("square_content_detail", "works/detail");
        urls.put("get_comment_list_v2", "works/comments");
        UrlUtils.putHostUrls(urls);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheWorkOfTheReplyAndLoadsItsComments() throws Exception {
        LocalServer.reply("works/detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":5,\"userId\":9},"
                + "\"userInfo\":{\"uid\":9,\"userName\":\"Lily\"}}}");
        LocalServer.reply("works/comments", "{\"code\":0,\"dataInfo\":{\"data\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("dynamicId", 5).putExtra("intent_from_name", "广场");
        Activity activity = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        waitFor(() -> "Lily".contentEquals(name.getText()) && LocalServer.request("works/comments") != null);
        assertEquals("Lily", name.getText().toString());
        assertTrue(LocalServer.request("works/detail").query.contains("5"));
        assertTrue(LocalServer.request("works/comments").query.startsWith("circleId=5&"));
    }
}
