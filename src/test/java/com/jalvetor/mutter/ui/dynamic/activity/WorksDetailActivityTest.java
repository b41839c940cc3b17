package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

/** A work's detail (WorksDetailActivity.startWithId): the work from the server, then its comments and barrage list. */
@RunWith(RobolectricTestRunner.class)
public class WorksDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("square_content_detail", "get_comment_list_v2");
    }

    @Test
    public void showsTheWorkOfTheReplyAndLoadsItsComments() throws Exception {
        LocalServer.reply("square_content_detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":5,\"userId\":9},"
                + "\"userInfo\":{\"uid\":9,\"userName\":\"Lily\"}}}");
        LocalServer.reply("get_comment_list_v2", "{\"code\":0,\"dataInfo\":{\"data\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("dynamicId", 5).putExtra("intent_from_name", "广场");
        Activity activity = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        AppTestSupport.waitFor(() -> "Lily".contentEquals(name.getText()) && LocalServer.request("get_comment_list_v2") != null);
        assertEquals("Lily", name.getText().toString());
        assertTrue(LocalServer.request("square_content_detail").query.contains("5"));
        assertTrue(LocalServer.request("get_comment_list_v2").query.startsWith("circleId=5&"));
    }
}
