/*
 * Checks that each of the two markdown screens has filled its text view once the main looper has
 * run. Also checks that a link tag rendered with Markdown.fromString becomes a single
 * ClickableSpan, whose click hands the listener the tag's id and text.
 */
package com.jalvetor.markdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.markdown.model.ItemClickEvent;
import com.jalvetor.markdown.model.TopicBean;
import com.jalvetor.mutter.markdown.BCMarkDownActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The two markdown screens render the raw demo text into their text view; a link in markdown is tapped. */
@RunWith(RobolectricTestRunner.class)
public class MarkDownScreensTest {

    @Test
    public void demoScreenRendersTheRawMarkdown() {
        MarkDownDemoActivity activity = Robolectric.buildActivity(MarkDownDemoActivity.class).setup().get();
        // Drains the main looper so that work posted during creation has run before the text is
        // read.
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(ViewIds.tv_mark_down_demo);
        // Only checks that some text was rendered, not what it says.
        assertTrue(text.getText().length() > 0);
    }

    @Test
    public void bcScreenRendersTheRawMarkdown() {
        BCMarkDownActivity activity = Robolectric.buildActivity(BCMarkDownActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(R.id.tvContent);
        assertTrue(text.getText().length() > 0);
    }

    @Test
    public void tappedLinkReachesTheListenerWithItsId() {
        MarkDownDemoActivity activity = Robolectric.buildActivity(MarkDownDemoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(ViewIds.tv_mark_down_demo);
        // A one-element array lets the anonymous listener, which can only capture effectively
        // final locals, hand the event back to the test.
        ItemClickEvent[] tapped = new ItemClickEvent[1];
        // Renders one link tag with id 42 and text "the shop". The route attribute is not checked
        // here.
        Spannable rendered = Markdown.fromString("see <link id=\"42\" route=\"app://shop\">the shop</link>", text,
                new PlaceholderImageGetter(), new MarkdownListener() {
                    @Override
                    public void onUserClick(ItemClickEvent itemClickEvent) {
                    }

                    @Override
                    public void onUserLongClick(ItemClickEvent itemClickEvent) {
                        // Only this callback stores the event, so the assertions below pass only
                        // if a span click is routed to onUserLongClick.
                        tapped[0] = itemClickEvent;
                    }

                    @Override
                    public void onImageClick(String url) {
                    }

                    @Override
                    public void onImageRouteClick(String url) {
                    }

                    @Override
                    public void onTopicClick(TopicBean topicBean) {
                    }

                    @Override
                    public void router(String url) {
                    }
                });
        // Attaches the rendered text to the same view the spans were built for, before the span is
        // clicked.
        text.setText(rendered);
        ClickableSpan[] links = rendered.getSpans(0, rendered.length(), ClickableSpan.class);
        // Exactly one clickable span is expected: the link. The plain "see " prefix adds none.
        assertEquals(1, links.length);
        links[0].onClick(text);
        // The id attribute comes back as the user id (42), and the link text comes back as the
        // user name.
        assertEquals(42, tapped[0].getUserId());
        assertEquals("the shop", tapped[0].getUserName());
    }
}
