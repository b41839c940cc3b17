package com.jalvetor.mutter.ui.dynamic.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ids of the feed's posts already read (FeedStrategyCache), sent with each feed request. */
@RunWith(RobolectricTestRunner.class)
public class FeedStrategyCacheTest {

    // a post whose id is part of an id read before (12 in 123) is recorded as read too
    @Test
    public void anIdInsideALongerReadIdIsRecorded() {
        FeedStrategyCache cache = FeedStrategyCache.Companion.getInstance();
        cache.updateStrategy(1001);
        cache.clearAll();
        cache.recordReadId("123");
        cache.recordReadId("12");
        assertEquals("123,12", cache.getParameterIds());
    }
}
