/*
 * Checks the share-click event that ContentReporter writes to the log under the tag
 * SensorsTracker. It passes an item with an empty content bean and 5 as the third argument. It
 * expects the logged "Content Share Click" line to carry the target-type label
 * share_target_type=家族 beside the channel.
 */
package com.jalvetor.mutter.analytics;

import static org.junit.Assert.assertTrue;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Content events as SensorsTracker logs them. */
@RunWith(RobolectricTestRunner.class)
public class ContentReporterTest {

    @Test
    public void shareToAClan_reportsTheTargetTypeBesideTheChannel() {
        DynamicInfoBean item = new DynamicInfoBean();
        // The item gets an empty content bean rather than none; its fields stay unset.
        item.setContent(new DynamicInfoBean.DynamicContentBean());
        ContentReporter.INSTANCE.trackShareClick(item, "square", 5, null, null);
        // Picks the first log line under the tag that starts with the event name, and get() fails
        // the test if none was logged.
        String event = ShadowLog.getLogsForTag("SensorsTracker").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("Content Share Click")).findFirst().get();
        assertTrue(event, event.contains("share_target_type=家族"));
    }
}
