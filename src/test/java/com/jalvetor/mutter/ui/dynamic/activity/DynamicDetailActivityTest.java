/*
 * Opens the post detail with the post id in the intent_id extra, after stubbing the detail and
 * comment routes. The detail reply fills the post text and praise count, and the comment request
 * is expected to carry the post id and its author's userId. A post whose status is -100 shows the
 * deleted notice and sends no comment request.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** The detail of a post, opened by id as DynamicDetailActivity.startById does: the post, then its comments. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("square_content_detail", "get_comment_list");
    }

    /**
     * Builds the Intent with the id under intent_id and returns the set-up activity.
     */
    private Activity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("intent_id", id);
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostOfTheReplyAndLoadsItsComments() throws Exception {
        LocalServer.reply("square_content_detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":5,\"userId\":9,"
                + "\"content\":\"hello square\",\"likeCount\":12,\"commentCount\":3}}}");
        LocalServer.reply("get_comment_list", "{\"code\":0,\"dataInfo\":{\"data\":[]}}");
        Activity activity = open(5);
        TextView content = activity.findViewById(R.id.tvContent);
        AppTestSupport.waitUntil("the post shows", () -> "hello square".equals(content.getText().toString()));
        // The comment request is awaited after the post shows, since it needs the userId from the
        // detail reply.
        AppTestSupport.waitForRequest("get_comment_list");
        assertEquals("12", ((TextView) activity.findViewById(R.id.tvPraiseCount)).getText().toString());
        assertTrue(LocalServer.request("square_content_detail").query.startsWith("contentId=5"));
        // contentId 5 and contentUserId 9 come from the detail reply, and index starts at 1.
        assertTrue(LocalServer.request("get_comment_list").query.startsWith("contentId=5&contentUserId=9&index=1"));
        RecyclerView comments = activity.findViewById(R.id.rvComments);
        // An empty comment list still draws exactly one row.
        AppTestSupport.waitUntil("the comment list draws its no-comment row", () -> comments.getChildCount() == 1);
    }

    @Test
    public void aDeletedPostShowsTheNoticeAndNoComments() throws Exception {
        LocalServer.reply("square_content_detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":6,\"status\":-100}}}");
        Activity activity = open(6);
        View deleted = activity.findViewById(R.id.tvDelete);
        AppTestSupport.waitFor(() -> deleted.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, deleted.getVisibility());
        // Null shows that get_comment_list was never requested for the deleted post.
        assertNull(LocalServer.request("get_comment_list"));
    }
}
