package com.jalvetor.mutter.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The counts that the feed, the room and the profile show: plain below 10,000, in units of 10,000 ("w") above. */
public class NumberFormatter2Test {

    @Test
    public void countsAboveTenThousandAreTruncatedNotRounded() {
        assertEquals("9999", NumberFormatter2.formatCompactCount(9999));
        assertEquals("1.23w", NumberFormatter2.formatCompactCount(12399));
        assertEquals("2w", NumberFormatter2.formatCompactCount(20000));
        assertEquals("1.5w", NumberFormatter2.formatCompactLongCount(15999));
        assertEquals("0", NumberFormatter2.formatCompactCount(-5));
        assertEquals("赞", NumberFormatter2.formatLikeCount(0));
    }

    @Test
    public void countOf12300ShowsAsOnePointTwoThreeW() {
        assertEquals("1.23w", NumberFormatter2.formatCompactCount(12300));
    }

    @Test
    public void thousandsSeparatorsKeepTheDecimals() {
        assertEquals("1,234,567.89", NumberFormatter2.formatWithThousands(1234567.891, 2));
        assertEquals("999", NumberFormatter2.formatWithThousands(999, 0));
        // an impossible number of decimals falls back to two
        assertEquals("1,000.00", NumberFormatter2.formatWithThousands(1000, 99));
    }
}
