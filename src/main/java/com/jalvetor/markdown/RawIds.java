/*
 * Holds the raw resource id from which MarkDownDemoActivity reads its demo markdown text.
 */
package com.jalvetor.markdown;

public final class RawIds {
    public static final int demo = 0x7f110000;
}
