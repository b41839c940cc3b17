/*
 * One timed piece of text inside a lyric line, for word-by-word display.
 */
package com.jalvetor.audioroom.widget.lyric;

public class LyricWord {
    public long start;
    public long duration;
    public String text;
}
