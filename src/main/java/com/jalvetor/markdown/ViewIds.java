/*
 * Holds the view id MarkDownDemoActivity uses to find the TextView that shows the rendered
 * markdown.
 */
package com.jalvetor.markdown;

public final class ViewIds {
    public static final int tv_mark_down_demo = 0x7f0a16e5;
}
