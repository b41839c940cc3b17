/*
 * Tests and masks the top four bits of an int value.
 */
package com.jalvetor.mutter.utils;

public class BitUtils {
    public static boolean hasTopNibble(int val) {
        // Negative values return false.
        if (val > 0xFFFFFFF) {
            return true;
        }
        return false;
    }

    public static int clearTopNibble(int original) {
        return original & 0x0FFFFFFF;
    }
}
