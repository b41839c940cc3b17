package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** The detail of a post, opened by id as DynamicDetailActivity.startById does: the post, then its comments. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("square_content_detail", "dyn/detail");
        urls.put("get_comment_list", "dyn/comments");
        UrlUtils.putHostUrls(urls);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Activity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("intent_id", id);
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostOfTheReplyAndLoadsItsComments() throws Exception {
        LocalServer.reply("dyn/detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":5,\"userId\":9,"
                + "\"content\":\"hello square\",\"likeCount\":12,\"commentCount\":3}}}");
        LocalServer.reply("dyn/comments", "{\"code\":0,\"dataInfo\":{\"data\":[]}}");
        Activity activity = open(5);
        TextView content = activity.findViewById(R.id.tvContent);
        waitFor(() -> LocalServer.request("dyn/comments") != null);
        assertEquals("hello square", content.getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tvPraiseCount)).getText().toString());
        assertTrue(LocalServer.request("dyn/detail").query.startsWith("contentId=5"));
        assertTrue(LocalServer.request("dyn/comments").query.startsWith("contentId=5&contentUserId=9&index=1"));
    }

    @Test
    public void aDeletedPostShowsTheNoticeAndNoComments() throws Exception {
        LocalServer.reply("dyn/detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":6,\"status\":-100}}}");
        Activity activity = open(6);
        View deleted = activity.findViewById(R.id.tvDelete);
        waitFor(() -> deleted.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, deleted.getVisibility());
        assertNull(LocalServer.request("dyn/comments"));
    }
}
