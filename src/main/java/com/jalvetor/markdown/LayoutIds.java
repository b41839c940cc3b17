/*
 * Holds the layout resource id that MarkDownDemoActivity passes to setContentView.
 */
package com.jalvetor.markdown;

public final class LayoutIds {
    public static final int activity_mark_down_layout = 0x7f0d0063;
}
