/*
 * Tests the picker that allows at most three topics per post. open() passes the already-chosen ids
 * as a serializable list under topPicData, with from set to 1. It then waits for the four scripted
 * get_content_topics rows, and tap() clicks one of them. The counter shows the chosen count over
 * three, so the tests read it before and after a tap. A fourth pick must leave the counter at 3/3
 * and show a toast instead.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Choosing up to three topics for a post (TopPicActivity.start from PublishDynamicActivity). */
@RunWith(RobolectricTestRunner.class)
public class TopPicActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("get_content_topics");
        LocalServer.reply("get_content_topics", "{\"code\":0,\"dataInfo\":[{\"topicId\":1,\"topicName\":\"a\"},"
                + "{\"topicId\":2,\"topicName\":\"b\"},{\"topicId\":3,\"topicName\":\"c\"},{\"topicId\":4,\"topicName\":\"d\"}]}");
    }

    /**
     * Only topicId is set on each preselected TopicInfo; the counter's starting value counts
     * these, e.g. open(1) starts at 1/3.
     */
    private Activity open(int... chosenIds) throws Exception {
        ArrayList<TopicInfo> chosen = new ArrayList<>();
        for (int id : chosenIds) {
            TopicInfo topic = new TopicInfo();
            topic.setTopicId(id);
            chosen.add(topic);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("topPicData", chosen);
        extras.putString("from", "1");
        Activity activity = Robolectric.buildActivity(TopPicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopPicActivity.class).putExtras(extras)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvHotTopPic);
        // The four rows come from setUp's reply; a laid-out child is awaited too, so tap has views
        // to find.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        return activity;
    }

    /** Scrolls the row into view (the test screen is small) and taps it. */
    private static void tap(RecyclerView list, int position) throws Exception {
        // Layout after a scroll does not happen at once, so the view at the position is polled
        // before clicking it.
        list.scrollToPosition(position);
        AppTestSupport.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    @Test
    public void tappingATopicAddsItToTheChosenOnes() throws Exception {
        Activity activity = open(1);
        TextView counter = activity.findViewById(R.id.topPicFlagTv);
        assertEquals("1/3条话题", counter.getText().toString());
        // Row 1 is topic 2, which is not yet chosen, so the counter goes from 1/3 to 2/3.
        tap(activity.findViewById(R.id.rvHotTopPic), 1);
        assertEquals("2/3条话题", counter.getText().toString());
    }

    @Test
    public void aFourthTopicIsRefused() throws Exception {
        Activity activity = open(1, 2, 3);
        // Row 3 is topic 4; with ids 1, 2 and 3 already chosen, this is a fourth pick and must be
        // refused.
        tap(activity.findViewById(R.id.rvHotTopPic), 3);
        assertEquals("最多选择3个话题", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3条话题", ((TextView) activity.findViewById(R.id.topPicFlagTv)).getText().toString());
        // The refusal must not close the picker.
        assertTrue(!activity.isFinishing());
    }
}
