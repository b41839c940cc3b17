/*
 * Exercises the publish screen end to end. publish() builds the screen with a null topic, types
 * the text and taps the publish button. The scripted publish_content reply then decides whether
 * the screen finishes or stays open with a toast. For empty text, no request may be recorded once
 * the main looper has drained.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publishing a post: the text goes to the server; the screen closes on success and stays on an error reply. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("publish_content");
    }

    /**
     * Shared by every test, so the click goes out with whatever reply was scripted beforehand; the
     * empty-text test scripts none because no request is expected.
     */
    private PublishDynamicActivity publish(String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishDynamicActivity.class);
        // The topic extra is present but null, so the post is published without a topic.
        intent.putExtra("intent_topicInfo", (java.io.Serializable) null);
        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et)).setText(text);
        activity.findViewById(R.id.tvPublish).performClick();
        return activity;
    }

    @Test
    public void publishingAPostSendsItsText() throws Exception {
        LocalServer.reply("publish_content", "{\"code\":0,\"dataInfo\":{\"contentId\":\"77\"}}");
        PublishDynamicActivity activity = publish("my first post");
        AppTestSupport.waitFor(activity::isFinishing);
        // The body is form-encoded with spaces as %20, so "my first post" arrives as
        // content=my%20first%20post.
        assertTrue(LocalServer.request("publish_content").body.contains("content=my%20first%20post"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorReplyKeepsTheScreenAndShowsTheServerText() throws Exception {
        // A non-zero code with extData is a failure reply, and the extData text is what the toast
        // must show.
        LocalServer.reply("publish_content", "{\"code\":500,\"extData\":\"too often\"}");
        PublishDynamicActivity activity = publish("again");
        AppTestSupport.waitFor(() -> "too often".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("too often", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        publish("");
        // Draining the main looper runs the work the click posted there, so the null check below
        // sees the outcome and not a request still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LocalServer.request("publish_content"));
    }
}
