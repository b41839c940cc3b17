package com.jalvetor.markdown;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.markdown.BCMarkDownActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The two markdown screens render the raw demo text into their text view. */
@RunWith(RobolectricTestRunner.class)
public class MarkDownScreensTest {

    @Test
    public void demoScreenRendersTheRawMarkdown() {
        MarkDownDemoActivity activity = Robolectric.buildActivity(MarkDownDemoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(ViewIds.tv_mark_down_demo);
        assertTrue(text.getText().length() > 0);
    }

    @Test
    public void bcScreenRendersTheRawMarkdown() {
        BCMarkDownActivity activity = Robolectric.buildActivity(BCMarkDownActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(R.id.tvContent);
        assertTrue(text.getText().length() > 0);
    }
}
